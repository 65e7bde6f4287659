/*
 * Wraps a single AccountVo under the property name response, with a plain getter and setter.
 */
package com.cd.minecraft.mclauncher.entity;

public class AccountVoResponse {
    private AccountVo response;

    public AccountVo getResponse() {
        return response;
    }

    public void setResponse(AccountVo response) {
        this.response = response;
    }
}
