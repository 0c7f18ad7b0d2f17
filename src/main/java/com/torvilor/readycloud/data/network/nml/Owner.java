/*
 * Maps an owner element whose id, names and email are all required; getEmail is its only accessor.
 */
package com.torvilor.readycloud.data.network.nml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Owner {
    @Element(name = "User_Id")
    Long userId;

    @Element(name = "First_Name")
    String firstName;

    @Element(name = "Last_Name")
    String lastName;

    @Element(name = "Email_Address")
    String emailAddress;

    public String getEmail() {
        return emailAddress;
    }
}
