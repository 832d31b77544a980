// Minecraft stand-in
package net.minecraft.client;

import java.security.Principal;

public class Minecraft {
    private static Minecraft instance;
    private final Principal user;

    /**
     * Each construction replaces the instance getInstance returns.
     */
    public Minecraft(String userName) { user = () -> userName; instance = this; }
    public static Minecraft getInstance() { return instance; }
    public Principal getUser() { return user; }
}
