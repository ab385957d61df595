/*
 * The user name and password sent as the JSON body of the login call.
 */
package com.peltavio.login;

public class LoginInput {
    private String userName;
    private String password;

    public LoginInput(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}
