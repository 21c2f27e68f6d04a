package es.nordefen.iiia.avi.assistance.performance;

import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.ameli.content.SceneMessage;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

import java.util.List;

/**
 * Abstract base class for a RtAg-AssistanceProtocol scene performance.
 */
public abstract class AbstractRtAgAssistanceProtocolScenePerf extends AbstractAssistanceProtocolScenePerf {

  /* (non-Javadoc)
   * @see es.nordefen.iiia.eide.abuilder.layers.performance.ScenePerf#received(es.nordefen.iiia.eide.ameli.content.SceneMessage)
   */
  @Override
  public void received(SceneMessage message) {
    // A null message is rejected before any of its fields are read.
    if (null == message) {
      throw new IllegalArgumentException("Unexpected 'null' message");
    }
    final AgentAttribute sender = message.getSender();
    final String particle = message.getParticle();
    final Object content = message.getContent();
    // The RtAg side accepts an 'inform' carrying start() and a 'response' carrying subs/2 or
    // val/2. Any other particle, content type or function name throws.
    if (DialogicalFramework.INFORM.equals(particle)) {
      if (!(content instanceof FunctionInstance)) {
        throw new IllegalArgumentException("Unexpected message content '"+message+"'.");
      }
      final FunctionInstance function = (FunctionInstance)content;
      final String functionName = function.getName();
      if (Ontology.START.equals(functionName)) {
        this.receivedInformStart(sender);
      }
      else {
        throw new IllegalArgumentException("Unexpected message content function '"+message+"'.");
      }
    }
    else if (DialogicalFramework.RESPONSE.equals(particle)) {
      if (!(content instanceof FunctionInstance)) {
        throw new IllegalArgumentException("Unexpected message content '"+message+"'.");
      }
      final FunctionInstance function = (FunctionInstance)content;
      final String functionName = function.getName();
      if (Ontology.SUBS.equals(functionName)) {
        // The argument layout matches Ontology.buildSubs: the scale at index 0 and the options at
        // index 1. A wrong scale type throws ClassCastException.
        final String scale = (String)function.getArgument(0);
        // Only List is checked at runtime. A non-String element fails later, where the handler
        // reads it.
        @SuppressWarnings("unchecked")
        final List<String> options = (List<String>)function.getArgument(1);
        this.receivedResponseSubs(sender, scale, options);
      }
      else if (Ontology.VAL.equals(functionName)) {
        // val/2 has the same layout as subs/2. Only the function name decides which handler runs.
        final String scale = (String)function.getArgument(0);
        @SuppressWarnings("unchecked")
        final List<String> options = (List<String>)function.getArgument(1);
        this.receivedResponseVal(sender, scale, options);
      }
      else {
        throw new IllegalArgumentException("Unexpected message content function '"+message+"'.");
      }
    }
    else {
      throw new IllegalArgumentException("Unexpected message particle '"+message+"'.");
    }
  }

  /**
   * Handles the 'start' message from the sender of the message.
   *
   * @param sender The sender of the message.
   *
   * @see Ontology
   */
  public abstract void receivedInformStart(AgentAttribute sender);

  /**
   * Handles the 'subs' response from the sender of the message.
   *
   * @param sender The sender of the message.
   * @param scale A nominal scale of alternative options.
   * @param options The alternative options of the {@code scale}.
   *
   * @see Ontology
   */
  public abstract void receivedResponseSubs(AgentAttribute sender, String scale, List<String> options);

  /**
   * Handles the 'val' response from the sender of the message.
   *
   * @param sender The sender of the message.
   * @param scale A nominal scale of alternative options.
   * @param options The alternative options of the {@code scale}.
   *
   * @see Ontology
   */
  public abstract void receivedResponseVal(AgentAttribute sender, String scale, List<String> options);
}
