/*
 * Builds a NodeGroup from JSON text read either from a file path or from a resource path.
 */
package app.api.client2;

import app.chat.model.NodeGroup;
import app.net.http.FileUtils;
import json.buffer.JsonBuffer;

public class NodeLoader {
    public static NodeGroup loadNodesFromFile(String path) {
        return parseNodes(FileUtils.readTextFile(path));
    }

    public static NodeGroup loadNodesFromPath(String path) {
        return parseNodes(FileUtils.readResourceText(path));
    }

    public static NodeGroup parseNodes(String payload) {
        try {
            return new NodeGroup(new JsonBuffer(payload));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
