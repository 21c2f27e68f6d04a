/*
 * Holds the register protocol's scene type name and its state labels, for comparison by subclasses
 * and callers.
 */
package es.nordefen.iiia.avi.amwater.performance;

import es.nordefen.iiia.eide.abuilder.layers.performance.ScenePerf;

@SuppressWarnings("all")
public abstract class AbstractRegisterProtocolScenePerf extends ScenePerf {
	final static public String SCENE_TYPE_NAME = "RegisterProtocol";
	final static public String END = "END";
	final static public String START = "START";
	final static public String W0 = "W0";
	final static public String W1 = "W1";	
}
