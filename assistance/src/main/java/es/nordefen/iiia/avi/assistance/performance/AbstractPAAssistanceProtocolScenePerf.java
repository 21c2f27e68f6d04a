package es.nordefen.iiia.avi.assistance.performance;

import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.ameli.content.SceneMessage;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

import java.util.List;

/**
 * Abstract base class for a PA-AssistanceProtocol scene performance.
 */
public abstract class AbstractPAAssistanceProtocolScenePerf extends AbstractAssistanceProtocolScenePerf {

  /* (non-Javadoc)
   * @see es.nordefen.iiia.eide.abuilder.layers.performance.ScenePerf#received(es.nordefen.iiia.eide.ameli.content.SceneMessage)
   */
  @Override
  public void received(SceneMessage message) {
    // A null message is rejected before any of its fields are read, so the abstract handlers never
    // receive one.
    if (null == message) {
      throw new IllegalArgumentException("Unexpected 'null' message");
    }
    final AgentAttribute sender = message.getSender();
    final String particle = message.getParticle();
    final Object content = message.getContent();
    // The PA side accepts only two shapes: a 'request' carrying par/2 and an 'inform' carrying
    // close(). Any other particle, non-function content or function name throws rather than being
    // ignored.
    if (DialogicalFramework.REQUEST.equals(particle)) {
      if (!(content instanceof FunctionInstance)) {
        throw new IllegalArgumentException("Unexpected message content '"+message+"'.");
      }
      final FunctionInstance function = (FunctionInstance)content;
      final String functionName = function.getName();
      if (Ontology.PAR.equals(functionName)) {
        // The argument layout must match Ontology.buildPar, with the scale at index 0 and the
        // options at index 1. A non-String scale throws ClassCastException here, not
        // IllegalArgumentException.
        final String scale = (String)function.getArgument(0);
        // Only List is checked at runtime. A non-String element surfaces later, wherever the
        // handler reads it.
        @SuppressWarnings("unchecked")
        final List<String> options = (List<String>)function.getArgument(1);
        this.receivedRequestPar(sender, scale, options);
      }
      else {
        throw new IllegalArgumentException("Unexpected message content function '"+message+"'.");
      }
    }
    else if (DialogicalFramework.INFORM.equals(particle)) {
      if (!(content instanceof FunctionInstance)) {
        throw new IllegalArgumentException("Unexpected message content '"+message+"'.");
      }
      final FunctionInstance function = (FunctionInstance)content;
      final String functionName = function.getName();
      if (Ontology.CLOSE.equals(functionName)) {
        this.receivedInformClose(sender);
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
   * Handles the 'par' request from the sender of the message.
   *
   * @param sender The sender of the message.
   * @param scale A nominal scale of alternative options.
   * @param options The alternative options of the {@code scale}.
   *
   * @see Ontology
   */
  public abstract void receivedRequestPar(AgentAttribute sender, String scale, List<String> options);

  /**
   * Handles the 'close' message from the sender of the message.
   *
   * @param sender The sender of the message.
   *
   * @see Ontology
   */
  public abstract void receivedInformClose(AgentAttribute sender);
}
