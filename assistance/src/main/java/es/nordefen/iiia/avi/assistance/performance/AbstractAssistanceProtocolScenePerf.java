package es.nordefen.iiia.avi.assistance.performance;

import es.nordefen.iiia.eide.abuilder.layers.performance.ScenePerf;

/**
 * Abstract base class for an AssistanceProtocol scene performance.
 */
public abstract class AbstractAssistanceProtocolScenePerf extends ScenePerf {
  /**
   * The name of the AssistanceProtocol scene.
   */
  public static final String SCENE_TYPE_NAME = "AssistanceProtocol";
  /**
   * The name of the END state.
   */
  public static final String END = "END";
  /**
   * The name of the START state.
   */
  public static final String START = "START";
  /**
   * The name of the W0 state.
   */
  public static final String W0 = "W0";
  /**
   * The name of the W1 state.
   */
  public static final String W1 = "W1";
}
