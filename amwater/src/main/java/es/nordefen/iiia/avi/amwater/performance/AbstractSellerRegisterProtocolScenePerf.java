/*
 * Decodes the seller side of the register protocol and calls one abstract handler per message
 * kind. Agree and failure replies must carry a DataTypeInstance named newTWRRegister, which
 * becomes a TWRRegister before the handler runs. Inform messages must carry a close or start
 * FunctionInstance. Any other particle, content type or name throws IllegalArgumentException with
 * the message.
 */
package es.nordefen.iiia.avi.amwater.performance;

import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.ameli.content.SceneMessage;
import es.nordefen.iiia.eide.common.model.DataTypeInstance;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

@SuppressWarnings("all")
public abstract class AbstractSellerRegisterProtocolScenePerf extends AbstractRegisterProtocolScenePerf {
	public void received(final SceneMessage message) {
		if (message==null) {
			throw new IllegalArgumentException("Unexpected 'null' message");
		}
		
		AgentAttribute sender = message.getSender();
		String particle = message.getParticle();
		Object content = message.getContent();
		// Particles are tested in the order agree, failure, inform, and a null particle matches
		// none of them and falls through to the last throw.
		if ("agree".equals(particle)) {
			if (content instanceof DataTypeInstance) {
				DataTypeInstance dataType = (DataTypeInstance) content;
				String dataTypeName = dataType.getName();
				if ("newTWRRegister".equals(dataTypeName)) {
					TWRRegister tWRRegister = null;
					// Content already typed as TWRRegister is passed as is, and any other
					// DataTypeInstance with that name is wrapped, so the handler always receives a
					// TWRRegister.
					if (dataType instanceof TWRRegister) {
						tWRRegister = (TWRRegister) dataType;
					}
					else {
						tWRRegister = new TWRRegister(dataType);
					}
					receivedAgreeTWRRegister(sender,tWRRegister);
				}
				else {
					throw new IllegalArgumentException("Unexpected message content data type '" + message + "'.");
				}
			}
			else {
				throw new IllegalArgumentException("Unexpected message content '" + message + "'.");
			}
		}
		else if ("failure".equals(particle)) {
			// The decoding here matches the agree branch and only the handler differs, so the two
			// branches must be changed together.
			if (content instanceof DataTypeInstance) {
				DataTypeInstance dataType = (DataTypeInstance) content;
				String dataTypeName = dataType.getName();
				if ("newTWRRegister".equals(dataTypeName)) {
					TWRRegister tWRRegister = null;
					if (dataType instanceof TWRRegister) {
						tWRRegister = (TWRRegister) dataType;
					}
					else {
						tWRRegister = new TWRRegister(dataType);
					}
					receivedFailureTWRRegister(sender,tWRRegister);
				}
				else {
					throw new IllegalArgumentException("Unexpected message content data type '" + message + "'.");
				}
			}
			else {
				throw new IllegalArgumentException("Unexpected message content '" + message + "'.");
			}
		}
		else if ("inform".equals(particle)) {
			if (content instanceof FunctionInstance) {
				FunctionInstance function = (FunctionInstance) content;
				String functionName = function.getName();
				// Close and start forward only the sender, and no function arguments are read.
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
			throw new IllegalArgumentException("Unexpected message particle '" + message + "'.");
		}
	}
	
	abstract public void receivedAgreeTWRRegister(AgentAttribute sender, TWRRegister argument0);
	
	abstract public void receivedFailureTWRRegister(AgentAttribute sender, TWRRegister argument0);
	
	abstract public void receivedInformClose(AgentAttribute sender);
	
	abstract public void receivedInformStart(AgentAttribute sender);
}
