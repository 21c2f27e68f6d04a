/*
 * Decodes scene messages on the market-facilitator side of the Japanese auction protocol and hands
 * each one to an abstract handler that a subclass supplies. Only inform messages whose content is
 * a FunctionInstance named agreement or bid are accepted. Anything else throws
 * IllegalArgumentException with the whole message in its text.
 */
package es.nordefen.iiia.avi.amwater.performance;

import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.ameli.content.SceneMessage;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

import java.util.List;

@SuppressWarnings("all")
public abstract class AbstractMrktFacilitJapaneseAuctionProtocolScenePerf extends AbstractJapaneseAuctionProtocolScenePerf {
	public void received(final SceneMessage message) {
		if (message==null) {
			throw new IllegalArgumentException("Unexpected 'null' message");
		}
		
		AgentAttribute sender = message.getSender();
		String particle = message.getParticle();
		Object content = message.getContent();
		// The constant sits on the left of equals, so a null particle reaches the final else and
		// throws instead of raising NullPointerException.
		if ("inform".equals(particle)) {
			if (content instanceof FunctionInstance) {
				FunctionInstance function = (FunctionInstance) content;
				String functionName = function.getName();
				if ("agreement".equals(functionName)) {
					// The cast is unchecked: a non-List first argument throws ClassCastException
					// here, and a null one is passed on as null.
					List<?> argument0 = (List<?>) function.getArgument(0);
					receivedInformAgreement(sender,argument0);
				}
				else if ("bid".equals(functionName)) {
					receivedInformBid(sender);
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
	
	abstract public void receivedInformAgreement(AgentAttribute sender, List<?> argument0);
	
	abstract public void receivedInformBid(AgentAttribute sender);
}
