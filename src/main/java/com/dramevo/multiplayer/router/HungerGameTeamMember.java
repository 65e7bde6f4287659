package com.dramevo.multiplayer.router;

/**
 * A team member in a hunger game, from the room router.
 */
public class HungerGameTeamMember {

}
