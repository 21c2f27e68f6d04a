/*
 * Decodes the inform messages the seller receives in the wait-and-info scene. The content must be
 * a FunctionInstance, and its name selects one of seven abstract handlers. Arguments are cast or
 * wrapped to each handler's types before the call. Any other particle, content or function name
 * throws IllegalArgumentException carrying the message.
 */
package es.nordefen.iiia.avi.amwater.performance;

import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.ameli.content.SceneMessage;
import es.nordefen.iiia.eide.common.model.DataTypeInstance;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

import java.util.List;

@SuppressWarnings("all")
public abstract class AbstractSellerWaitAndInfoProtocolScenePerf extends AbstractWaitingProtocolScenePerf {
	public void received(final SceneMessage message) {
		if (message==null) {
			throw new IllegalArgumentException("Unexpected 'null' message");
		}
		
		AgentAttribute sender = message.getSender();
		String particle = message.getParticle();
		Object content = message.getContent();
		if ("inform".equals(particle)) {
			if (content instanceof FunctionInstance) {
				FunctionInstance function = (FunctionInstance) content;
				String functionName = function.getName();
				if ("auctionOpened".equals(functionName)) {
					// The auction identifier must be a String and the second argument a Long. An
					// Integer there fails the cast with ClassCastException rather than being
					// widened.
					String argument0 = (String) function.getArgument(0);
					Long argument1 = (Long) function.getArgument(1);
					receivedInformAuctionOpened(sender, argument0, argument1);
				}
				else if ("auctionClosed".equals(functionName)) {
					String argument0 = (String) function.getArgument(0);
					Long argument1 = (Long) function.getArgument(1);
					receivedInformAuctionClosed(sender, argument0, argument1);
				}
				else if ("registrationsInfo".equals(functionName)) {
					Object valueAt0 = function.getArgument(0);
					List<AuctionInfo> argument0 = null;
					// A value that is not a List is passed on as null. The cast is unchecked, so
					// elements that are not AuctionInfo fail only when the handler reads them.
					if (valueAt0 instanceof List) {
						argument0 = (List<AuctionInfo>)valueAt0;
					}
					// The registrationsInfo function is delivered to receivedInformAuctionsInfo.
					receivedInformAuctionsInfo(sender,argument0);
				}
				else if ("close".equals(functionName)) {
					receivedInformClose(sender);
				}
				else if ("newRegister".equals(functionName)) {
					Object valueAt0 = function.getArgument(0);
					TWRights argument0 = null;
					// A TWRights argument passes through unchanged, and any other value is cast to
					// DataTypeInstance and wrapped. A value of another type throws
					// ClassCastException.
					if (valueAt0 instanceof TWRights) {
						argument0 = (TWRights)valueAt0;
					} else {
						argument0 = new TWRights((DataTypeInstance)valueAt0);
					}
					receivedInformNewRegister(sender,argument0);
				}
				else if ("roundFinished".equals(functionName)) {
					String argument0 = (String) function.getArgument(0);
					Object valueAt1 = function.getArgument(1);
					List<Agreement> argument1 = null;
					// The same rule as for registrationsInfo applies: a value that is not a List
					// becomes null, and its Agreement elements are not checked.
					if (valueAt1 instanceof List) {
						argument1 = (List<Agreement>)valueAt1;
					}
					receivedInformRoundFinished(sender, argument0, argument1);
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
	
	abstract public void receivedInformAuctionOpened(AgentAttribute sender, String argument0, Long argument1);
	
	abstract public void receivedInformAuctionClosed(AgentAttribute sender, String argument0, Long argument1);
	
	abstract public void receivedInformAuctionsInfo(AgentAttribute sender, List<AuctionInfo> argument0);
	
	abstract public void receivedInformClose(AgentAttribute sender);
	
	abstract public void receivedInformNewRegister(AgentAttribute sender, TWRights argument0);
	
	abstract public void receivedInformRoundFinished(AgentAttribute sender, String argument0, List<Agreement> argument1);
	
	abstract public void receivedInformStart(AgentAttribute sender);
}
