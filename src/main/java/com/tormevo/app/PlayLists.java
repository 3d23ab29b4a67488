/*
 * Holder for a playable entry: file, title, numeric id and player id.
 */
package com.tormevo.app;

public class PlayLists {
    public String file;
    public String title;
    public Integer id;
    public String playerid;
}
