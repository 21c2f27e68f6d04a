/*
 * Checks each message delivered to a CommProtocol scene performance and passes it to the
 * subclass's receivedInformComm hook. Only an 'inform' particle carrying a FunctionInstance named
 * Ontology.COMM is accepted; anything else raises IllegalArgumentException quoting the message.
 */
package es.nordefen.iiia.avi.assistance.performance;

import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.ameli.content.SceneMessage;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

/**
 * Abstract base class for a PA-CommProtocol scene performance.
 */
public abstract class AbstractPACommProtocolScenePerf extends AbstractCommProtocolScenePerf {

  /* (non-Javadoc)
   * @see es.nordefen.iiia.eide.abuilder.layers.performance.ScenePerf#received(es.nordefen.iiia.eide.ameli.content.SceneMessage)
   */
  @Override
  public void received(SceneMessage message) {
    // A null message is rejected before any getter is called on it.
    if (null == message) {
      throw new IllegalArgumentException("Unexpected 'null' message");
    }
    final AgentAttribute sender = message.getSender();
    final String particle = message.getParticle();
    final Object content = message.getContent();
    if (DialogicalFramework.INFORM.equals(particle)) {
      // Checking the type before the cast turns wrong content into IllegalArgumentException rather
      // than ClassCastException.
      if (content instanceof FunctionInstance) {
        final FunctionInstance function = (FunctionInstance)content;
        final String functionName = function.getName();
        if (Ontology.COMM.equals(functionName)) {
          // Argument 0 is where Ontology.buildComm places the feedback; a non-String there fails
          // the cast with ClassCastException.
          final String feedback = (String)function.getArgument(0);
          this.receivedInformComm(sender, feedback);
        }
        else {
          throw new IllegalArgumentException("Unexpected message content function '"+message+"'.");
        }
      }
      else {
        throw new IllegalArgumentException("Unexpected message content '"+message+"'.");
      }
    }
    else {
      // Every particle other than 'inform', including a null one, ends here.
      throw new IllegalArgumentException("Unexpected message particle '"+message+"'.");
    }
  }

  /**
   * Handles the 'comm' message from the sender of the message.
   *
   * @param sender The sender of the message.
   * @param feedback A comment.
   *
   * @see Ontology
   */
  public abstract void receivedInformComm(AgentAttribute sender, String feedback);
}
