/*
 * Plain holder for a user's display data: name, a list of identification entries and company, all
 * set through the constructor and changeable by setters.
 */
package com.dalrera.jyt.pojo;

import java.util.List;

public class MyInfo {
    private String myUserName;
    private List<String> myIdentifyList;
    private String myCompany;

    /**
     * The given list reference itself is stored, so the caller's later changes show through here,
     * and no argument is checked for null.
     */
    public MyInfo(String myUserName, List<String> myIdentifyList, String myCompany) {
        this.myUserName = myUserName;
        this.myIdentifyList = myIdentifyList;
        this.myCompany = myCompany;
    }

    public String getMyUserName() {
        return myUserName;
    }

    public void setMyUserName(String myUserName) {
        this.myUserName = myUserName;
    }

    public List<String> getMyIdentifyList() {
        return myIdentifyList;
    }

    public void setMyIdentifyList(List<String> myIdentifyList) {
        this.myIdentifyList = myIdentifyList;
    }

    public String getMyCompany() {
        return myCompany;
    }

    public void setMyCompany(String myCompany) {
        this.myCompany = myCompany;
    }
}
