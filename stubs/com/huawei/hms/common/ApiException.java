/* Stand-in for HuaWei's ApiException, thrown by the HMS stand-ins. */
package com.huawei.hms.common;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
