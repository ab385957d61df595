package com.peltavio.retrofit;

/**
 * Where the app finds its servers. The start and the tests point these at the stand-in server.
 */
public class WebServiceURLS {

    /** The school server, with no trailing slash. */
    public static String BASE_URL = "https://api.school.example";

    /** Where the school's stored files are served from; a stored path is appended to it. */
    public static String photoLibraryUrl = BASE_URL + "/photolibrary/";

    /** The Facebook Graph API, ending in a slash. */
    public static String GRAPH_URL = "https://graph.facebook.com/v2.8/";
}
