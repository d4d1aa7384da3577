/*
 * Holds one member record as eight String fields, the same set as Search_Model. MemberDasboard
 * builds each one with the no-argument constructor and fills it through setters from one JSON
 * object. fullname joins surname, namem and fathername, and totmember takes the sabandh key. mob,
 * imgurl, getid, type and wmob take the mob, photo, id, type and wmob keys.
 */
package com.belsalin.kadvapatidarprivar.member;

public class MSearch_Model {
    private String fullname;
    private String mob;
    private String totmember;
    private String imgurl;
    private String getid;
    private String type;
    private String advtimgurl;
    private String wmob;

    public MSearch_Model() {
    }

    /**
     * Arguments are matched only by position, so two swapped String arguments still compile and
     * store their values in each other's fields.
     */
    public MSearch_Model(String fullname, String Mob, String totmember, String imgurl, String getid,String type, String advtimgurl, String wmob) {
        this.fullname = fullname;
        this.mob = Mob;
        this.totmember = totmember;
        this.imgurl = imgurl;
        this.getid = getid;
        this.type= type;
        this.advtimgurl = advtimgurl;
        this.wmob = wmob;
    }

    public String getWmob() {
        return wmob;
    }

    public void setWmob(String wmob) {
        this.wmob = wmob;
    }

    public String getAdvtimgurl() {
        return advtimgurl;
    }

    public void setAdvtimgurl(String advtimgurl) {
        this.advtimgurl = advtimgurl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    /**
     * In records built by MemberDasboard, this returns the JSON sabandh value.
     */
    public String getTotmember() {
        return totmember;
    }

    public void setTotmember(String totmember) {
        this.totmember = totmember;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getGetid() {
        return getid;
    }

    public void setGetid(String getid) {
        this.getid = getid;
    }
}
