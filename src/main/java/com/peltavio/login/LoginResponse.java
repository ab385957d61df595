/*
 * Reply of the login call, mapped by Gson from JSON by field name; only getters exist, so nothing
 * here sets a value.
 */
package com.peltavio.login;

import com.peltavio.databaseHelper.User;

import java.util.List;

/**
 * The server's answer to a login: the user's school and details, and a parent's children.
 */
public class LoginResponse {
    private boolean ok;
    private String message;
    private String schoolId;
    private String schoolName;
    private String academicYearId;
    private User user;
    /**
     * Stays null when the reply has no children field, so check it before iterating.
     */
    private List<User> children;

    public boolean isOk() {
        return ok;
    }

    public String getMessage() {
        return message;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getAcademicYearId() {
        return academicYearId;
    }

    public User getUser() {
        return user;
    }

    public List<User> getChildren() {
        return children;
    }
}
