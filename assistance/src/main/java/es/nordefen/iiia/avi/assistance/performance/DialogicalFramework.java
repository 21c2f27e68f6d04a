package es.nordefen.iiia.avi.assistance.performance;

/**
 * Message particles and role names of the PS-Assistance dialogue.
 */
public class DialogicalFramework {
  /**
   * The 'inform' message particle.
   */
  public static final String INFORM = "inform";
  /**
   * The 'request' message particle.
   */
  public static final String REQUEST = "request";
  /**
   * The 'response' message particle.
   */
  public static final String RESPONSE = "response";
  /**
   * The 'fail' message particle.
   */
  public static final String FAIL = "fail";
  /**
   * The 'PA' role name.
   */
  public static final String PA = "PA";
  /**
   * The 'RtAg' role name.
   */
  public static final String RT_AG = "RtAg";
}
