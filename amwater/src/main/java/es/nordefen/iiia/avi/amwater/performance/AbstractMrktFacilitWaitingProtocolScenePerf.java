/*
 * Accepts only the whichAuctions request on the market-facilitator side of the waiting scene and
 * forwards its sender to receivedRequestWhichAuctions, without reading any function arguments.
 * Every other particle, content type or function name throws IllegalArgumentException with the
 * message text.
 */
package es.nordefen.iiia.avi.amwater.performance;

import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.ameli.content.SceneMessage;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

@SuppressWarnings("all")
public abstract class AbstractMrktFacilitWaitingProtocolScenePerf extends AbstractWaitingProtocolScenePerf {
	public void received(final SceneMessage message) {
		// Rejecting null first keeps the getter calls below from failing with
		// NullPointerException.
		if (message==null) {
			throw new IllegalArgumentException("Unexpected 'null' message");
		}
		
		AgentAttribute sender = message.getSender();
		String particle = message.getParticle();
		Object content = message.getContent();
		if ("request".equals(particle)) {
			if (content instanceof FunctionInstance) {
				FunctionInstance function = (FunctionInstance) content;
				String functionName = function.getName();
				if ("whichAuctions".equals(functionName)) {
					receivedRequestWhichAuctions(sender);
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
			throw new IllegalArgumentException("Unexpected message particle '" + message + "'.");
		}
	}
	
	abstract public void receivedRequestWhichAuctions(AgentAttribute sender);
}
