/*
 * Supplies the occupation list and looks up occupation names by id. A public static list serves as
 * an in-memory cache; when it is null or empty, reads fall back to the list held by
 * PreferenceHelper. A hardcoded set of ten occupations can also be built on demand, with names and
 * descriptions taken from string resources, and searched on its own. Both lookups return the
 * not_occ string when no entry has the requested id.
 */
package com.dramevo.multiplayer.util;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.Occupation;

import java.util.ArrayList;
import java.util.List;

public class OccupationUtils {
    /**
     * Public and non-final, so other code can fill or replace it. Reads should go through
     * getOccupations so that an empty cache is never used as the answer.
     */
    public static List<Occupation> occupations = new ArrayList<>();

    public static List<Occupation> getOccupations(){
        // Null and empty are treated alike. The stored list is returned without being copied into
        // this cache, so every such call goes back to PreferenceHelper.
        if (occupations == null || occupations.size() == 0){
            return PreferenceHelper.getInstance().getOccupationList();
        }
        return occupations;
    }

    public static String getOccupationName(int id){
        // Linear search in list order. The first entry with a matching id wins, so duplicate ids
        // resolve to the earlier entry.
        List<Occupation> occupations = getOccupations();

        for (Occupation occupation : occupations){
            if (occupation.getId() == id)
                return occupation.getName();
        }

        // Reached for any id not in the list, including when the list is empty.
        return App.getContext().getString(R.string.not_occ);
    }

    /**
     * Builds a new list on every call, so callers can change the result without affecting later
     * calls. Ids run 1 to 10 in order, with superPlayer 1 for ids 1 to 5 and 2 for ids 6 to 10.
     * App.getContext() must already be available, because every name and description is resolved
     * here.
     */
    public static List<Occupation> buildDefaultOccupations(){
        List<Occupation> occupations = new ArrayList<>();

        // Every entry follows the same pattern: numeric id, superPlayer tier, a key matching its
        // resource names, a small image URL and a full image URL that adds the _all suffix, then
        // the localized name and description.
        Occupation warrior = new Occupation();
        warrior.setId(1);
        warrior.setSuperPlayer(1);
        warrior.setKey("warrior");
        warrior.setSmallImage("https://static.example/region/001/image/ic_occ_warrior.png");
        warrior.setImage("https://static.example/region/001/image/ic_occ_warrior_all.png");
        warrior.setName(App.getContext().getString(R.string.warrior));
        warrior.setDesc(App.getContext().getString(R.string.warrior_desc));
        occupations.add(warrior);

        Occupation swordsman = new Occupation();
        swordsman.setId(2);
        swordsman.setSuperPlayer(1);
        swordsman.setKey("swordsman");
        swordsman.setSmallImage("https://static.example/region/001/image/ic_occ_swordsman.png");
        swordsman.setImage("https://static.example/region/001/image/ic_occ_swordsman_all.png");
        swordsman.setName(App.getContext().getString(R.string.swordsman));
        swordsman.setDesc(App.getContext().getString(R.string.swordsman_desc));
        occupations.add(swordsman);

        Occupation tank = new Occupation();
        tank.setId(3);
        tank.setSuperPlayer(1);
        tank.setKey("tank");
        tank.setSmallImage("https://static.example/region/001/image/ic_occ_tank.png");
        tank.setImage("https://static.example/region/001/image/ic_occ_tank_all.png");
        tank.setName(App.getContext().getString(R.string.tank));
        tank.setDesc(App.getContext().getString(R.string.tank_desc));
        occupations.add(tank);

        Occupation archer = new Occupation();
        archer.setId(4);
        archer.setSuperPlayer(1);
        archer.setKey("archer");
        archer.setSmallImage("https://static.example/region/001/image/ic_occ_archer.png");
        archer.setImage("https://static.example/region/001/image/ic_occ_archer_all.png");
        archer.setName(App.getContext().getString(R.string.archer));
        archer.setDesc(App.getContext().getString(R.string.archer_desc));
        occupations.add(archer);

        Occupation priest = new Occupation();
        priest.setId(5);
        priest.setSuperPlayer(1);
        priest.setKey("priest");
        priest.setSmallImage("https://static.example/region/001/image/ic_occ_priest.png");
        priest.setImage("https://static.example/region/001/image/ic_occ_priest_all.png");
        priest.setName(App.getContext().getString(R.string.priest));
        priest.setDesc(App.getContext().getString(R.string.priest_desc));
        occupations.add(priest);

        // From here on, entries use superPlayer 2.
        Occupation assassin = new Occupation();
        assassin.setId(6);
        assassin.setSuperPlayer(2);
        assassin.setKey("assassin");
        assassin.setSmallImage("https://static.example/region/001/image/ic_occ_assassin.png");
        assassin.setImage("https://static.example/region/001/image/ic_occ_assassin_all.png");
        assassin.setName(App.getContext().getString(R.string.assassin));
        assassin.setDesc(App.getContext().getString(R.string.assassin_desc));
        occupations.add(assassin);

        Occupation black_magician = new Occupation();
        black_magician.setId(7);
        black_magician.setSuperPlayer(2);
        black_magician.setKey("black_magician");
        black_magician.setSmallImage("https://static.example/region/001/image/ic_occ_black_magician.png");
        black_magician.setImage("https://static.example/region/001/image/ic_occ_black_magician_all.png");
        black_magician.setName(App.getContext().getString(R.string.black_magician));
        black_magician.setDesc(App.getContext().getString(R.string.black_magician_desc));
        occupations.add(black_magician);

        Occupation black_warrior = new Occupation();
        black_warrior.setId(8);
        black_warrior.setSuperPlayer(2);
        black_warrior.setKey("black_warrior");
        black_warrior.setSmallImage("https://static.example/region/001/image/ic_occ_black_warrior.png");
        black_warrior.setImage("https://static.example/region/001/image/ic_occ_black_warrior_all.png");
        black_warrior.setName(App.getContext().getString(R.string.black_warrior));
        black_warrior.setDesc(App.getContext().getString(R.string.black_warrior_desc));
        occupations.add(black_warrior);

        Occupation bomb_man = new Occupation();
        bomb_man.setId(9);
        bomb_man.setSuperPlayer(2);
        bomb_man.setKey("bomb_man");
        bomb_man.setSmallImage("https://static.example/region/001/image/ic_occ_bomb_man.png");
        bomb_man.setImage("https://static.example/region/001/image/ic_occ_bomb_man_all.png");
        bomb_man.setName(App.getContext().getString(R.string.bomb_man));
        bomb_man.setDesc(App.getContext().getString(R.string.bomb_man_desc));
        occupations.add(bomb_man);

        Occupation super_archer = new Occupation();
        super_archer.setId(10);
        super_archer.setSuperPlayer(2);
        super_archer.setKey("super_archer");
        super_archer.setSmallImage("https://static.example/region/001/image/ic_occ_super_archer.png");
        super_archer.setImage("https://static.example/region/001/image/ic_occ_super_archer_all.png");
        super_archer.setName(App.getContext().getString(R.string.super_archer));
        super_archer.setDesc(App.getContext().getString(R.string.super_archer_desc));
        occupations.add(super_archer);

        return occupations;
    }

    /**
     * Same search as getOccupationName, but over a freshly built default list, so it ignores both
     * the cache and the stored list. For example, id 6 gives the assassin string, while id 0 or 11
     * gives not_occ. Each call rebuilds all ten entries and their resource strings.
     */
    public static String getDefaultOccupationName(int id){
        List<Occupation> occupations = buildDefaultOccupations();

        for (Occupation occupation : occupations){
            if (occupation.getId() == id)
                return occupation.getName();
        }

        return App.getContext().getString(R.string.not_occ);
    }
}
