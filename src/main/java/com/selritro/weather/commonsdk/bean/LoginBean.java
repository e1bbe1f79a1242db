package com.selritro.weather.commonsdk.bean;

import java.io.Serializable;

/** A login as the server answers it; a visitor login is marked as such. */
public class LoginBean implements Serializable {
    private boolean visitor;

    public boolean isVisitor() {
        return visitor;
    }

    public void setVisitor(boolean visitor) {
        this.visitor = visitor;
    }
}
