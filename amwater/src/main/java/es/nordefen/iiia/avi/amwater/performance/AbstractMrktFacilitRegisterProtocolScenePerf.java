/*
 * Decodes register requests on the market-facilitator side of the register protocol. Only a
 * request whose content is a register FunctionInstance reaches receivedRequestRegister. Every
 * other shape throws IllegalArgumentException carrying the message.
 */
package es.nordefen.iiia.avi.amwater.performance;

import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.ameli.content.SceneMessage;
import es.nordefen.iiia.eide.common.model.DataTypeInstance;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

@SuppressWarnings("all")
public abstract class AbstractMrktFacilitRegisterProtocolScenePerf extends AbstractRegisterProtocolScenePerf {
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
				if ("register".equals(functionName)) {
					Object valueAt0 = function.getArgument(0);
					TWRRegister argument0 = null;
					// The first argument may arrive already typed as TWRRegister or as a generic
					// DataTypeInstance, and the latter is wrapped so the handler always gets a
					// TWRRegister. A value of any other type fails the cast with
					// ClassCastException.
					if (valueAt0 instanceof TWRRegister) {
						argument0 = (TWRRegister)valueAt0;
					} else {
						argument0 = new TWRRegister((DataTypeInstance)valueAt0);
					}
					receivedRequestRegister(sender,argument0);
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
	
	abstract public void receivedRequestRegister(AgentAttribute sender, TWRRegister argument0);
}
