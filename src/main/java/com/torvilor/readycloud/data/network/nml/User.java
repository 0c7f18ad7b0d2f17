/*
 * Maps one user entry, as found in the Get_S and NetProtocol lists and the single User element.
 * User_Id and User_Name are required. Email, home directory and access are optional and read as
 * null when absent.
 */
package com.torvilor.readycloud.data.network.nml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class User {
    @Element(name = "User_Id")
    Long userId;

    @Element(name = "User_Name")
    String userName;

    @Element(name = "Email_Address", required = false)
    String emailAddress;

    @Element(name = "Home_Directory", required = false)
    String homeDirectory;

    @Element(name = "Access", required = false)
    String access;

    public String getEmail() {
        return emailAddress;
    }

    public String getHomeDirectory() {
        return homeDirectory;
    }

    public String getAccess() {
        return access;
    }

    public String getName() {
        return userName;
    }
}
