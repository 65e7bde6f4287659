/*
 * Stand-in for BlockLauncher's CoffeeScriptCompiler (not served). A CoffeeScript mod is told by
 * its ".coffee" name (".js" outputs keep their name); there is no CoffeeScript compiler here, so
 * compileFile copies the source, and the game's script loader gets it as it came.
 */
package net.zhuoweizhang.mcpelauncher;

import java.io.File;
import java.io.IOException;

import net.zhuoweizhang.mcpelauncher.patch.PatchUtils;

public class CoffeeScriptCompiler {

    public static boolean isCoffeeScript(File file) {
        return file.getName().toLowerCase().endsWith(".coffee");
    }

    /** The compiled script's name: "x.coffee" gives "x.js". */
    public static String outputName(String name) {
        return name.toLowerCase().endsWith(".coffee") ? name.substring(0, name.length() - ".coffee".length()) + ".js" : name;
    }

    public static void compileFile(File in, File out) throws IOException {
        // BlockLauncher's own compileFile compiles the CoffeeScript into JavaScript, but this stub
        // makes out a byte-for-byte copy of in, so the output still holds CoffeeScript source.
        PatchUtils.copy(in, out);
    }
}
