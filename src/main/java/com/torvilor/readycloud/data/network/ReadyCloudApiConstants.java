/*
 * Server path constants shared by the Retrofit interfaces; each {device_id} placeholder is filled
 * by a matching @Path parameter.
 */
package com.torvilor.readycloud.data.network;

public abstract class ReadyCloudApiConstants {

    public static final String PATH_FORGOT_PASSWORD = "/client/index.html#page=forgotaccount";

    public static final String PATH_LOGIN = "/auth/j_spring_security_check";

    public static final String PATH_LOGOUT = "/auth/j_spring_security_logout";

    public static final String PATH_REMOVE_DEVICE = "/client/entry";

    public static final String PATH_FSBROKER = "/client/entry/sendnml/{device_id}/fsbroker";

    public static final String PATH_DBBROKER = "/client/entry/sendnml/{device_id}/dbbroker";

    public static final String PATH_DEVICES = "/client/entry/getalldevices";

    public static final String PATH_ADDUSER = "/public/entry/adduser";

    public static final String PATH_CREATE_SHARED_LINK = "/client/entry/createsharedlinksadvanced";

    public static final String PATH_INITIUPLOAD = "/client/entry/initUpload";

    /**
     * A format template: String.format with 42 and "/a.txt" gives
     * "/io/from/42/download.do?filePath=/a.txt", and the path is inserted as given, without URL
     * encoding.
     */
    public static final String PATH_DOWNLOAD_TEMPLATE = "/io/from/%d/download.do?filePath=%s";

    public static final String INITLOCALSESSION = "/client/entry/initlocalsession";
}
