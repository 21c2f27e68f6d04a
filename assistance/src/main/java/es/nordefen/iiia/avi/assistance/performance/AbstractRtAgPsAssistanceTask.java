package es.nordefen.iiia.avi.assistance.performance;

import es.nordefen.iiia.eide.abuilder.layers.performance.SceneData;
import es.nordefen.iiia.eide.abuilder.layers.performance.ScenePerf;
import es.nordefen.iiia.eide.ameli.content.ConversationAttribute;

/**
 * Abstract base class for a RtAg-PsAssistance task.
 * <p>
 * Dispatches the scene entering and exiting events to one abstract method per scene.
 */
public abstract class AbstractRtAgPsAssistanceTask extends AbstractPsAssistanceTask {

  /* (non-Javadoc)
   * @see es.nordefen.iiia.eide.abuilder.layers.performance.DefaultTask#exitedScene(es.nordefen.iiia.eide.ameli.content.ConversationAttribute, es.nordefen.iiia.eide.abuilder.layers.performance.ScenePerf)
   */
  @Override
  public void exitedScene(ConversationAttribute scene, ScenePerf performance) {
    // A null scene throws before any dispatch takes place.
    if (null == scene) {
      throw new IllegalArgumentException("Unexpected exited from a 'null' scene.");
    }
    final String sceneName = scene.getName();
    // This role has no Comm branch. Exiting Comm throws here, unlike in the PA task.
    if (AbstractPsAssistanceTask.ASSISTANCE.equals(sceneName)) {
      this.exitedAssistance(scene, performance);
    }
    else if (AbstractPsAssistanceTask.FINAL.equals(sceneName)) {
      // The Final and Initial handlers take no performance argument, so it is dropped here.
      this.exitedFinal(scene);
    }
    else if (AbstractPsAssistanceTask.INITIAL.equals(sceneName)) {
      this.exitedInitial(scene);
    }
    else {
      // Unknown names end here and throw. So do null names, because the constant is on the left of
      // equals.
      throw new IllegalArgumentException("Unexpected exited from the scene:"+scene);
    }
  }

  /**
   * This method is invoked whenever the {@link #exitedScene(ConversationAttribute, ScenePerf)} happens in the
   * {@code scene}, which is the 'Assistance' scene.
   *
   * @param scene The scene attribute the exiting agent departs from.
   * @param performance The scene performance the exiting agent departs from.
   */
  protected abstract void exitedAssistance(ConversationAttribute scene, ScenePerf performance);

  /**
   * This method is invoked whenever the {@link #exitedScene(ConversationAttribute, ScenePerf)} happens in the
   * {@code scene}, which is the 'Final' scene.
   *
   * @param scene The scene attribute the exiting agent departs from.
   */
  protected abstract void exitedFinal(ConversationAttribute scene);

  /**
   * This method is invoked whenever the {@link #exitedScene(ConversationAttribute, ScenePerf)} happens in the
   * {@code scene}, which is the 'Initial' scene.
   *
   * @param scene The scene attribute the exiting agent departs from.
   */
  protected abstract void exitedInitial(ConversationAttribute scene);

  /* (non-Javadoc)
   * @see es.nordefen.iiia.eide.abuilder.layers.performance.DefaultTask#enteredScene(es.nordefen.iiia.eide.ameli.content.ConversationAttribute, es.nordefen.iiia.eide.ameli.content.ConversationAttribute, es.nordefen.iiia.eide.abuilder.layers.performance.SceneData)
   */
  @Override
  public void enteredScene(ConversationAttribute from, ConversationAttribute to, SceneData status) {
    // Only 'to' is checked. 'from' and 'status' are passed on unchecked and may be null.
    if (null == to) {
      throw new IllegalArgumentException("Unexpected entered to a 'null' scene.");
    }
    final String sceneName = to.getName();
    // Only Assistance and Final can be entered by this role. Entering Comm or Initial throws.
    if (AbstractPsAssistanceTask.ASSISTANCE.equals(sceneName)) {
      this.enteredAssistance(from, to, status);
    }
    else if (AbstractPsAssistanceTask.FINAL.equals(sceneName)) {
      // The status of the previous scene is not handed to enteredFinal.
      this.enteredFinal(from, to);
    }
    else {
      throw new IllegalArgumentException("Unexpected entered to the scene:"+to);
    }
  }

  /**
   * This method is invoked whenever the {@link #enteredScene(ConversationAttribute, ConversationAttribute, SceneData)} happens in the
   * {@code to} scene, which is the 'Assistance' scene.
   *
   * @param from The scene attribute the entering agent comes from.
   * @param to The scene attribute the entering agent goes to.
   * @param status The data variable values from the {@code from} scene.
   */
  protected abstract void enteredAssistance(ConversationAttribute from, ConversationAttribute to, SceneData status);

  /**
   * This method is invoked whenever the {@link #enteredScene(ConversationAttribute, ConversationAttribute, SceneData)} happens in the
   * {@code to} scene, which is the 'Final' scene.
   *
   * @param from The scene attribute the entering agent comes from.
   * @param to The scene attribute the entering agent goes to.
   */
  protected abstract void enteredFinal(ConversationAttribute from, ConversationAttribute to);
}
