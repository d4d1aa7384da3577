/*
 * Holds one surname's family counts exactly as text read from the server's JSON, with no parsing
 * or arithmetic. StatusActivity builds each instance with the no-arg constructor and then fills
 * all twelve fields through setters. The total-members value is whatever the server sends as TotM
 * and is never summed from the other counts here.
 */
package com.belsalin.kadvapatidarprivar.statusinfo;

/**
 * The adapter reads only three fields (surname, totMain and totmember). The other nine are filled
 * but never displayed.
 */
public class Search_StatusInfo{
    private String surname;
    private String totMain;
    private String totWif;
    private String totson;
    private String totdoug;
    private String totsonofwif;
    private String totsonofson;
    private String totsonofdoug;
    private String totsister;
    private String totbrother;
    private String totother;
    private String totmember;

    /**
     * Every field starts as null until its setter runs, so an instance is complete only after all
     * twelve setters have been called.
     */
    public Search_StatusInfo(){}
    /**
     * The arguments are positional and all Strings, so a swapped argument still compiles. The
     * order here puts totdoug before totsonofwif, while StatusActivity sets TotSW before TotD.
     */
    public Search_StatusInfo(String surname, String totMain,String totWif,
                             String totson,String totdoug,String totsonofwif,String totsonofson,String totsonofdoug,String totsister,
                             String totbrother,String totother,String totmember) {
        this.surname = surname;
        this.totMain = totMain;
        this.totWif = totWif;
        this.totson = totson;
        this.totdoug = totdoug;
        this.totsonofwif = totsonofwif;
        this.totsonofson = totsonofson;
        this.totsonofdoug = totsonofdoug;
        this.totsister = totsister;
        this.totbrother = totbrother;
        this.totother = totother;
        this.totmember = totmember;
    }
    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    /**
     * This value is placed unchanged into the adapter's totp view.
     */
    public String getTotMain() {
        return totMain;
    }

    public void setTotMain(String totMain) {
        this.totMain = totMain;
    }

    public String getTotWif() {
        return totWif;
    }

    public void setTotWif(String totWif) {
        this.totWif = totWif;
    }

    public String getTotson() {
        return totson;
    }

    public void setTotson(String totson) {
        this.totson = totson;
    }

    public String getTotdoug() {
        return totdoug;
    }

    public void setTotdoug(String totdoug) {
        this.totdoug = totdoug;
    }

    public String getTotsonofwif() {
        return totsonofwif;
    }

    public void setTotsonofwif(String totsonofwif) {
        this.totsonofwif = totsonofwif;
    }
    public String getTotsonofson() {
        return totsonofson;
    }

    public void setTotsonofson(String totsonofson) {
        this.totsonofson = totsonofson;
    }

    public String getTotsonofdoug() {
        return totsonofdoug;
    }

    public void setTotsonofdoug(String totsonofdoug) {
        this.totsonofdoug = totsonofdoug;
    }

    public String getTotsister() {
        return totsister;
    }

    public void setTotsister(String totsister) {
        this.totsister = totsister;
    }

    public String getTotbrother() {
        return totbrother;
    }

    public void setTotbrother(String totbrother) {
        this.totbrother = totbrother;
    }

    public String getTotother() {
        return totother;
    }

    public void setTotother(String totother) {
        this.totother = totother;
    }

    /**
     * The adapter shows this value after its total-members label, so "10" appears as the label
     * followed by 10.
     */
    public String getTotmember() {
        return totmember;
    }

    public void setTotmember(String totmember) {
        this.totmember = totmember;
    }
}
