/*
 * Checks how a Tribe's numeric role and status codes turn into permission answers and TribeStatus
 * values, building each Tribe through asRole so that only the role code is set.
 */
package com.dramevo.multiplayer.data.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dramevo.multiplayer.data.enums.TribeRole;
import com.dramevo.multiplayer.data.enums.TribeStatus;

import org.junit.Test;

public class TribeRoleTest {

    /**
     * Builds a bare Tribe with only its role code set, so each permission check depends on that
     * code alone.
     */
    private static Tribe asRole(int role) {
        Tribe tribe = new Tribe();
        tribe.setRole(role);
        return tribe;
    }

    @Test
    public void roleCodesGiveTheirPermissions() {
        // Role code 10 is expected to hold every permission checked here, including uploading or
        // deleting maps, which code 20 lacks.
        Tribe chief = asRole(10);
        assertTrue(chief.hasUploadMapOrDeleteMapPermissions());
        assertTrue(chief.hasTerritoryManagePermissions());
        assertTrue(chief.hasKickOutPermissions());

        Tribe elder = asRole(20);
        assertFalse(elder.hasUploadMapOrDeleteMapPermissions());
        assertTrue(elder.hasTerritoryManagePermissions());
        assertTrue(elder.hasBuildPermissions());

        // Code 30 may build but may neither manage territory nor kick members.
        Tribe creator = asRole(30);
        assertTrue(creator.hasBuildPermissions());
        assertFalse(creator.hasTerritoryManagePermissions());
        assertFalse(creator.hasKickOutPermissions());

        // Code 7 matches none of the codes above and is expected to grant neither building nor
        // kicking.
        Tribe unknown = asRole(7);
        assertFalse(unknown.hasBuildPermissions());
        assertFalse(unknown.hasKickOutPermissions());
    }

    @Test
    public void onlyAChiefKicksAnElderAndNobodyKicksAChief() {
        // The argument is the target's role. A chief (10) may kick an elder (20), and an elder may
        // kick role 0. An elder may not kick another elder, nobody may kick a chief, and role 0
        // may not kick a member.
        assertTrue(asRole(10).hasKickOutOthersPermissions(20));
        assertFalse(asRole(20).hasKickOutOthersPermissions(TribeRole.ELDERS));
        assertTrue(asRole(20).hasKickOutOthersPermissions(0));
        assertFalse(asRole(10).hasKickOutOthersPermissions(TribeRole.CHIEF));
        assertFalse(asRole(0).hasKickOutOthersPermissions(TribeRole.MEMBER));
    }

    @Test
    public void manorStatusCodesMapToStates() {
        Tribe tribe = new Tribe();
        // Status code 2 is expected to read back as Running and 4 as Stopped through
        // getTribeStatus.
        tribe.setStatus(2);
        assertEquals(TribeStatus.Running, tribe.getTribeStatus());
        tribe.setStatus(4);
        assertEquals(TribeStatus.Stopped, tribe.getTribeStatus());
    }
}
