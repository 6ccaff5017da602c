/*
 * Lists two projects, each bound to a fixed project-name string when the constant is created.
 */
package com.naver.login.core.nelo;

public enum NeloProject {
    FIDO("NID_FIDO_SDK_ANDROID"),
    NAVER_LOGIN("NID_LOGIN_SDK_ANDROID");

    private String projectName;

    NeloProject(String projectName) {
        this.projectName = projectName;
    }
}
