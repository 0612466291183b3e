/*
 * Value type for one server endpoint, compared by host, port and name together so it works as a
 * map key and in list lookups.
 */
package app.attachment2;

import com.google.common.base.Objects;

public class HostAddress {

    private String host;
    private String name;
    private int port;

    public HostAddress(String host, int port, String name) {
        this.host = host;
        this.port = port;
        this.name = name;
    }

    public String getHost() {
        return host;
    }

    public String getName() {
        return name;
    }

    public int getPort() {
        return port;
    }


    @Override
    public boolean equals(Object o) {
        // A null host or name equals only null, and o must be a HostAddress or the cast throws.
        HostAddress addr2 = (HostAddress) o;
        if( host == null ? addr2.getHost() == null : host.equals(addr2.getHost()) ) {
            if( name == null ? addr2.getName() == null : name.equals(addr2.getName()) ) {
                return port == addr2.getPort();
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(host,port,name);
    }

    @Override
    public String toString() {
        // For example, host h1, port 443 and name main give "h1:443 (main)".
        return host + ":" + port + " (" + name + ")";
    }
}
