/*
 * Mutable record of one list entry; every field is a String, and only is_gl starts non-null, as
 * "0".
 */
package com.tormevo.app;

public class Model {
    public String id;
    public String catid;
    public String catname;
    public String file;
    public String title;
    public String gl;
    public String pic;
    public String fav;
    public String mainid;
	public String is_IRIB;
	public String is_gl = "0";
}
