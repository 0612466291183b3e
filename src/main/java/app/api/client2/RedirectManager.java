/*
 * Keeps the current backend topology and turns it into a reachable HTTPS base URL. getServerUrl
 * picks a random node from the datacenter that ApiModelConverter selects and probes its HTTPS
 * port. If the probe fails, it merges the nodes of every datacenter into one group and tries again
 * a second later. Topology comes in through setRedirectData or the two loaders, and the loaders
 * and the refresh step all wrap a single NodeGroup via buildRedirectData.
 */
package app.api.client2;

import app.attachment2.HostReachabilityChecker;
import app.api.facade.ApiModelConverter;
import app.chat.model.BackendTopologyConfig;
import app.chat.model.NodeGroup;
import app.chat.model.Region;
import app.chat.model.SystemNode;
import app.net.http.CollectionUtils;
import app.net.http.Logger2;

import java.util.ArrayList;

public class RedirectManager {

    private Logger2 logger = Logger2.getLogger(RedirectManager.class);

    /**
     * Null until topology is set or loaded; hasRedirectData reports this state, and
     * refreshRedirect does nothing while it holds.
     */
    private BackendTopologyConfig redirectData;

    /**
     * Example: datacenters holding 2 and 3 nodes give one group of 5, in datacenter order; the new
     * group gets no identifier here, only later from buildRedirectData.
     */
    private NodeGroup flattenNodes(BackendTopologyConfig rd) {
        NodeGroup nodes = new NodeGroup();
        class FlattenedNodeList extends ArrayList<SystemNode> {
            FlattenedNodeList() {
                for (NodeGroup collection : rd.getBackendTopology().getDatacenters()) {
                    this.addAll(collection.getNodes());
                }
            }
        }
        nodes.setNodes(new FlattenedNodeList());
        return nodes;
    }

    private SystemNode currentServer() {
    	NodeGroup dc = ApiModelConverter.findRedirectDc(redirectData);
        // The choice is random, so a retry may pick the same unreachable node again.
        return (SystemNode) CollectionUtils.randomElement(dc.getNodes());
    }

    private void refreshRedirect() { 
    	if (redirectData == null) return;
    
    	// After the first refresh the topology has only one datacenter, so later refreshes rebuild
    	// the same node list.
    	NodeGroup rd = flattenNodes(redirectData);
        setRedirectData(buildRedirectData(rd));
    }

    public String getServerUrl() { 
        while (true) {
            SystemNode node = currentServer();

            HostReachabilityChecker reachabilityChecker = new HostReachabilityChecker();
            // The HTTPS port is stored as text and must parse as an integer, or parseInt throws
            // NumberFormatException out of the loop.
            if (reachabilityChecker.isReachable(node.getInternetAddress(), Integer.parseInt(node.getHttpsPort()))) {
                logger.debug("Server is reachable: " + node.getInternetAddress() + ":" + node.getHttpsPort());
                return "https://" + node.getInternetAddress() + ":" + node.getHttpsPort();
            }
            logger.debug("Server is UNreachable: " + node.getInternetAddress() + ":" + node.getHttpsPort() + ", retrying...");
            //rebuild redirect data from all known nodes
            refreshRedirect();
            //then wait a bit
            try {
                Thread.sleep(1000l);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                // On interrupt this returns the URL of the node just found unreachable, with the
                // interrupt flag restored.
                return "https://" + node.getInternetAddress() + ":" + node.getHttpsPort();
            }
            // There is no retry limit, so this returns only after a picked node is reachable or the thread is interrupted.
        }
    }

    public BackendTopologyConfig getRedirectData() {
        return redirectData;
    }

    public BackendTopologyConfig buildRedirectData(NodeGroup nodeGroup) {
        BackendTopologyConfig rd = new BackendTopologyConfig();
        rd.setActiveDatacenter("D1");
        class SingletonNodeList extends ArrayList<NodeGroup> {
            SingletonNodeList() {
                // Overwrites the identifier of the caller's group, so the instance passed in gets
                // the same name as the active datacenter set above.
                nodeGroup.setIdentifier("D1");
                add(nodeGroup);
            }
        }
        rd.setBackendTopology(new Region("noname", false, new SingletonNodeList()));
        return rd;
    }

    public boolean hasRedirectData() {
        return redirectData != null;
    }

    public void setRedirectData(BackendTopologyConfig redirectData) {
        this.redirectData = redirectData;
    }

    public void loadRedirectFromFile(String filename) {
        NodeGroup group = NodeLoader.loadNodesFromFile(filename);
        if (group == null) return;
        setRedirectData(buildRedirectData(group));
    }

    public void loadRedirectFromResource(String path) {
        NodeGroup group = NodeLoader.loadNodesFromPath(path);
        if (group == null) return;
        setRedirectData(buildRedirectData(group));
    }

}
