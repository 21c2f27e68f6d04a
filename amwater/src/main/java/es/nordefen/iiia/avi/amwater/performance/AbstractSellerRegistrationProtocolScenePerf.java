/*
 * Routes each incoming seller-side scene message to one of six abstract handlers, chosen first by
 * particle (agree, failure, inform) and then by the shape of the content, so a subclass only
 * implements the handlers. A null message, an unknown particle or unexpected content throws
 * IllegalArgumentException, and no handler runs. The class keeps no state of its own.
 */
package es.nordefen.iiia.avi.amwater.performance;

import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.ameli.content.SceneMessage;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

/**
 * Seller side of the registration protocol, where agree and failure content is optional. Null
 * content selects the argument-less handler, and a String selects the TWRRegister-named one.
 */
@SuppressWarnings("all")
public abstract class AbstractSellerRegistrationProtocolScenePerf extends AbstractRegisterProtocolScenePerf {
	/**
	 * Exactly one handler runs for each accepted message. For example, agree with content "R1"
	 * calls receivedAgreeTWRRegister(sender, "R1").
	 */
	public void received(final SceneMessage message) {
		if (message==null) {
			throw new IllegalArgumentException("Unexpected 'null' message");
		}
		
		AgentAttribute sender = message.getSender();
		String particle = message.getParticle();
		Object content = message.getContent();
		if ("agree".equals(particle)) {
			// Null needs its own branch because instanceof String is false for null, so without it
			// an agree with no content would be rejected.
			if (content==null) {
				receivedAgree(sender);
			}
			else if (content instanceof String) {
				String argument0 = (String) content;
				receivedAgreeTWRRegister(sender,argument0);
			}
			else {
				// Any other content type, including a data type instance, is rejected with
				// IllegalArgumentException.
				throw new IllegalArgumentException("Unexpected message content '" + message + "'.");
			}
		}
		else if ("failure".equals(particle)) {
			if (content==null) {
			receivedFailure(sender);
			}
			else if (content instanceof String) {
				String argument0 = (String) content;
				receivedFailureTWRRegister(sender,argument0);
			}
			else {
				throw new IllegalArgumentException("Unexpected message content '" + message + "'.");
			}
		}
		else if ("inform".equals(particle)) {
			// 'inform' accepts only the close and start functions, neither with arguments.
			if (content instanceof FunctionInstance) {
				FunctionInstance function = (FunctionInstance) content;
				String functionName = function.getName();
				// The function's arguments are never read, so a close or start that carries
				// arguments is still accepted.
				if ("close".equals(functionName)) {
					receivedInformClose(sender);
				}
				else if ("start".equals(functionName)) {
					receivedInformStart(sender);
				}
				else {
					throw new IllegalArgumentException("Unexpected message content function '" + message + "'.");
				}
			}
			else {
				throw new IllegalArgumentException("Unexpected message content '" + message + "'.");
			}
		}
		else {
			// Particle matching is case-sensitive, so a particle of "Agree" ends up here.
			throw new IllegalArgumentException("Unexpected message particle '" + message + "'.");
		}
	}
	
	abstract public void receivedAgree(AgentAttribute sender);
	
	abstract public void receivedAgreeTWRRegister(AgentAttribute sender, String argument0);
	
	abstract public void receivedFailure(AgentAttribute sender);
	
	abstract public void receivedFailureTWRRegister(AgentAttribute sender, String argument0);
	
	abstract public void receivedInformClose(AgentAttribute sender);
	
	abstract public void receivedInformStart(AgentAttribute sender);
}
