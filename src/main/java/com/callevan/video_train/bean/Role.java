package com.callevan.video_train.bean;

/**
 * A user in one of the roles (care station, salesman, reviewer, attendant, quality controller
 * ...). In a user's role list id and name are the role's own; as an order's assigned user id,
 * username and phone are the person's, roles the role they act in, and the address comes from
 * Location.
 */
public class Role extends Location {
    private int id;
    private String name;
    private String username;
    private String phone;
    private Role roles;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public Role getRoles() {
        return roles;
    }
}
