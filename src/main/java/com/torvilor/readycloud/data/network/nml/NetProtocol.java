/*
 * Describes one file-sharing protocol entry of a share; getUserList returns null when the optional
 * User_List is absent.
 */
package com.torvilor.readycloud.data.network.nml;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class NetProtocol {
    @ElementList(name = "User_List", required = false)
    ArrayList<User> userList;


    public ArrayList<User> getUserList() {
        return userList;
    }
}
