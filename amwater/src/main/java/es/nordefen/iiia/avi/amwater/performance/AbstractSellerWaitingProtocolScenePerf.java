/*
 * Decodes the inform messages the seller receives in the waiting scene and calls one abstract
 * handler each for auctionOpened, close and start. Other particles, content that is not a
 * FunctionInstance, and unknown function names throw IllegalArgumentException including the
 * message.
 */
package es.nordefen.iiia.avi.amwater.performance;

import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.ameli.content.SceneMessage;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

@SuppressWarnings("all")
public abstract class AbstractSellerWaitingProtocolScenePerf extends AbstractWaitingProtocolScenePerf {
	public void received(final SceneMessage message) {
		if (message==null) {
			throw new IllegalArgumentException("Unexpected 'null' message");
		}
		
		AgentAttribute sender = message.getSender();
		String particle = message.getParticle();
		Object content = message.getContent();
		// A null particle fails this test and reaches the particle exception.
		if ("inform".equals(particle)) {
			if (content instanceof FunctionInstance) {
				FunctionInstance function = (FunctionInstance) content;
				String functionName = function.getName();
				if ("auctionOpened".equals(functionName)) {
					// Here auctionOpened carries a single Long argument, whereas in the
					// wait-and-info scene it also has a leading String. An Integer or other
					// numeric type fails the cast with ClassCastException.
					Long argument0 = (Long) function.getArgument(0);
					receivedInformAuctionOpened(sender, argument0);
				}
				else if ("close".equals(functionName)) {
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
			throw new IllegalArgumentException("Unexpected message particle '" + message + "'.");
		}
	}
	
	abstract public void receivedInformAuctionOpened(AgentAttribute sender, Long argument0);
	
	abstract public void receivedInformClose(AgentAttribute sender);
	
	abstract public void receivedInformStart(AgentAttribute sender);
}
