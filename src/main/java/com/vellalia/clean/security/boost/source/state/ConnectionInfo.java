/*
 * A serializable holder of a connection's state: whether it is connected, and its name.
 */
package com.vellalia.clean.security.boost.source.state;

import java.io.Serializable;

public class ConnectionInfo implements Serializable {
    private boolean isConnect;  //是否连接
    private String name;        //名字

    public boolean isConnect() {
        return isConnect;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
