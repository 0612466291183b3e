/*
 * Describes a server by name, one DNS host string and three string lists (more DNS hosts, host
 * ports, web ports). It converts between these fields and MessageBuffer entries under snake_case
 * keys. Ports are kept as strings, so no number parsing or range check happens here. The two
 * single strings are read with null defaults, while each list is read inside its own try, so one
 * unreadable list leaves only that field null.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ServerInfo extends DataModel{

    public @Override boolean equals(Object object){
        if(this == object){
            return true;
        }

        if(object instanceof ServerInfo){
            ServerInfo other = (ServerInfo) object;

            // Lists compare in order, so ["80","443"] against ["443","80"] makes two instances
            // unequal.
            return (name == null ? other.name == null : name.equals(other.name)) &&
                (hostDns == null ? other.hostDns == null : hostDns.equals(other.hostDns)) &&
                (hostDnsList == null ? other.hostDnsList == null : hostDnsList.equals(other.hostDnsList)) &&
                (hostPorts == null ? other.hostPorts == null : hostPorts.equals(other.hostPorts)) &&
                (webPorts == null ? other.webPorts == null : webPorts.equals(other.webPorts));
        }

        return false;
    }

    public @Override int hashCode(){
        return Objects.hash(name, hostDns, hostDnsList, hostPorts, webPorts);
    }

    /**
     * The lists are put as the same references the fields hold, so changing those lists through
     * the map also changes this instance. Null fields get no key.
     */
    public @Override Map<String, Object> toMap() throws Exception{
        Map<String, Object> map = new HashMap<>();

        if(name != null){
            map.put("name", name);
        }

        if(hostDns != null){
            map.put("host_dns", hostDns);
        }

        if(hostDnsList != null){
            map.put("host_dns_list", hostDnsList);
        }

        if(hostPorts != null){
            map.put("host_ports", hostPorts);
        }

        if(webPorts != null){
            map.put("web_ports", webPorts);
        }

        return map;
    }

    public @Override String serialize(MessageBuffer buffer) throws Exception{
        writeFields(buffer);
        return buffer.toString();
    }

    public @Override ServerInfo parse(MessageBuffer buffer) throws Exception{
        return new ServerInfo(buffer);
    }




    private String name;
    private String hostDns;
    private List<String> hostDnsList;
    /**
     * Port numbers as text. An entry such as "8080" stays a string and is never checked to be a
     * number in this class.
     */
    private List<String> hostPorts;
    private List<String> webPorts;

    public ServerInfo(){
        super();
    }

    /**
     * Each list has its own try. If host_ports fails to read, web_ports is still attempted and
     * hostPorts stays null.
     */
    private void readFields(MessageBuffer buffer){
        name = buffer.readString("name", null);

        hostDns = buffer.readString("host_dns", null);


        try{
            hostDnsList = buffer.readStringList("host_dns_list", false);
        }
        catch(Exception ignore){
            // leave the field unset when it cannot be read
        }


        try{
            hostPorts = buffer.readStringList("host_ports", false);
        }
        catch(Exception ignore){
            // leave the field unset when it cannot be read
        }


        try{
            webPorts = buffer.readStringList("web_ports", false);
        }
        catch(Exception ignore){
            // leave the field unset when it cannot be read
        }
    }

    public String getName(){
        return name;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getHostDns(){
        return hostDns;
    }

    public void setHostDns(String hostDns){
        this.hostDns = hostDns;
    }

    public List<String> getHostDnsList(){
        return hostDnsList;
    }

    public void setHostDnsList(List<String> hostDnsList){
        this.hostDnsList = hostDnsList;
    }

    public List<String> getHostPorts(){
        return hostPorts;
    }

    public void setHostPorts(List<String> hostPorts){
        this.hostPorts = hostPorts;
    }

    public List<String> getWebPorts(){
        return webPorts;
    }

    public void setWebPorts(List<String> webPorts){
        this.webPorts = webPorts;
    }

    /**
     * Labels use the HostDNS spelling rather than the field names. Null values print as null.
     */
    public @Override String toString(){
        String string = "Name : " + name;
        string += ", HostDNS : " + hostDns;
        string += ", HostDNSList : " + hostDnsList;
        string += ", HostPorts : " + hostPorts;
        string += ", WebPorts : " + webPorts;

        return string + "\n";
    }

    /**
     * Writes all five keys without null checks, using the same keys that readFields reads.
     */
    public void writeFields(final MessageBuffer buffer) throws Exception{
        buffer.writeString("name", name);

        buffer.writeString("host_dns", hostDns);

        buffer.writeCollection("host_dns_list", hostDnsList);

        buffer.writeCollection("host_ports", hostPorts);

        buffer.writeCollection("web_ports", webPorts);

    }

    public ServerInfo(MessageBuffer buffer) throws Exception{
        readFields(buffer);
    }

    /**
     * Points a copy of the buffer at the nested value under key, taken as text when serialized is
     * true and as an object otherwise. It then fills the fields from that copy.
     */
    public ServerInfo(MessageBuffer buffer, String key, boolean serialized) throws Exception{
        MessageBuffer buff = buffer.copy();
        if(serialized){
            buff.setContent(buffer.readText(key));
        }
        else{
            buff.setCurrent(buffer.readObject(key));
        }
        readFields(buff);
    }

    /**
     * Keeps the caller's list references; nothing is copied, checked, or replaced when null.
     */
    public ServerInfo(String name, String hostDns, List<String> hostDnsList, List<String> hostPorts,
                      List<String> webPorts){
        super();
        this.name = name;
        this.hostDns = hostDns;
        this.hostDnsList = hostDnsList;
        this.hostPorts = hostPorts;
        this.webPorts = webPorts;
    }

}
