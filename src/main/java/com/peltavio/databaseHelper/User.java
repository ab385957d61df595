/*
 * Value object with no setters that holds one user's columns: identity (userId with userTypeId),
 * display name, class name and section, profile picture and student id. DatabaseHandler builds it
 * from a row and writes its getters back as a row.
 */
package com.peltavio.databaseHelper;

/**
 * A signed-in user, or a parent's child (user type "5"), as the login returns it and as the users
 * table stores it.
 */
public class User {
    private String userId;
    private String userTypeId;
    private String name;
    private String className;
    private int classSectionId;
    private String profilePicture;
    /**
     * Kept as a long and stored in the INTEGER studentId column, as classSectionId is as an int.
     */
    private long studentId;

    public User(String userId, String userTypeId, String name, String className, int classSectionId, String profilePicture, long studentId) {
        this.userId = userId;
        this.userTypeId = userTypeId;
        this.name = name;
        this.className = className;
        this.classSectionId = classSectionId;
        this.profilePicture = profilePicture;
        this.studentId = studentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserTypeId() {
        return userTypeId;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public int getClassSectionId() {
        return classSectionId;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public long getStudentId() {
        return studentId;
    }
}
