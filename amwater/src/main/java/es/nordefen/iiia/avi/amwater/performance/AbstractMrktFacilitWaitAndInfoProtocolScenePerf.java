/*
 * Accepts only the whichRegistrations request on the market-facilitator side of the wait-and-info
 * scene and forwards its sender to receivedRequestWhichRegistrations, without reading any function
 * arguments. A null message is rejected first. Any other particle, a content that is not a
 * FunctionInstance, or another function name throws IllegalArgumentException naming the message.
 */
package es.nordefen.iiia.avi.amwater.performance;

import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.ameli.content.SceneMessage;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

@SuppressWarnings("all")
public abstract class AbstractMrktFacilitWaitAndInfoProtocolScenePerf extends AbstractWaitingProtocolScenePerf {
	public void received(final SceneMessage message) {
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
				if ("whichRegistrations".equals(functionName)) {
					receivedRequestWhichRegistrations(sender);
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
	
	abstract public void receivedRequestWhichRegistrations(AgentAttribute sender);
}
