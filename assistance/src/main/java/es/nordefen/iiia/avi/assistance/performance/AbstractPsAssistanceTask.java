package es.nordefen.iiia.avi.assistance.performance;

import es.nordefen.iiia.eide.abuilder.layers.performance.DefaultTask;
import es.nordefen.iiia.eide.ameli.content.ConversationAttribute;

/**
 * Abstract base class for a PS-Assistance task.
 */
public abstract class AbstractPsAssistanceTask extends DefaultTask {
  /**
   * The dialogue name.
   */
  public static final String PS_NAME = "psAssistance";
  /**
   * The 'Assistance' scene name.
   */
  public static final String ASSISTANCE = "Assistance";
  /**
   * The 'Comm' scene name.
   */
  public static final String COMM = "Comm";
  /**
   * The 'Final' scene name.
   */
  public static final String FINAL = "Final";
  /**
   * The 'Initial' scene name.
   */
  public static final String INITIAL = "Initial";
  /**
   * The scene model template 'enterPA' name.
   */
  public static final String ENTER_PA = "enterPA";
  /**
   * The scene model template 'enterRtAg' name.
   */
  public static final String ENTER_RT_AG = "enterRtAg";
  /**
   * The scene model template 'exit' name.
   */
  public static final String EXIT = "exit";

  /* (non-Javadoc)
   * @see es.nordefen.iiia.eide.abuilder.layers.performance.DefaultTask#finishedByTimeout(es.nordefen.iiia.eide.ameli.content.ConversationAttribute, java.lang.String)
   */
  @Override
  public void finishedByTimeout(ConversationAttribute from, String role) {
    // Any timeout shuts the whole task down, whatever the scene or role. Both arguments are
    // ignored.
    this.shutdown();
  }
}
