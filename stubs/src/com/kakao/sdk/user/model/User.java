// Stand-in for the Kakao SDK (a sign-in service, not rebuilt): the signed-in user.
package com.kakao.sdk.user.model;

public class User {
    private final Long id;

    /**
     * Only the id is kept; Kakao's User also has account details.
     */
    public User(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }
}
