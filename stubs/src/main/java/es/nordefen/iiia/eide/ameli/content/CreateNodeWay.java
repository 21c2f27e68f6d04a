/*
 * Stand-in for the electronic-institution host platform, which cannot be had here.
 * It holds only the members the project calls.
 */
package es.nordefen.iiia.eide.ameli.content;

import java.util.Map;

/**
 * A way that creates a new instance of its scene.
 */
public class CreateNodeWay extends WayAttribute {

	private Map<String, Object> nodeProperties;

	public void setNodeProperties(Map<String, Object> nodeProperties) {
		this.nodeProperties = nodeProperties;
	}

	public Map<String, Object> getNodeProperties() {
		return nodeProperties;
	}
}
