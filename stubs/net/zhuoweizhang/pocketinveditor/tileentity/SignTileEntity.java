package net.zhuoweizhang.pocketinveditor.tileentity;

/** Stand-in of the world-editing library: a sign and its four lines ("Text1" to "Text4"). */
public class SignTileEntity extends TileEntity {

    public String getLine(int index) {
        String line = write().getString("Text" + (index + 1));
        return line == null ? "" : line;
    }
}
