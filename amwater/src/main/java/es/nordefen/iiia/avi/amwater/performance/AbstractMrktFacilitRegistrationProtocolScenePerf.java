/*
 * Decodes register requests on the market-facilitator side of the registration scene and passes
 * the four unpacked arguments to receivedRequestRegister. Only a request particle carrying a
 * register FunctionInstance is accepted. Other particles, content types or function names throw
 * IllegalArgumentException. Numeric arguments are widened to Double, so the handler sees one type
 * whatever numeric wrapper the sender used.
 */
package es.nordefen.iiia.avi.amwater.performance;

import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.ameli.content.SceneMessage;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

@SuppressWarnings("all")
public abstract class AbstractMrktFacilitRegistrationProtocolScenePerf extends AbstractRegisterProtocolScenePerf {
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
					Double argument0;
					// Float and Integer values are converted, so 2.5f becomes 2.5 and 3 becomes
					// 3.0. Any other non-null type, such as Long, fails the Double cast with
					// ClassCastException, and null stays null.
					if (function.getArgument(0) instanceof Float) {
						Float argumentTmp = (Float) function.getArgument(0);
						argument0 = argumentTmp.doubleValue();
					} else if (function.getArgument(0) instanceof Integer) {
						Integer argumentTmp = (Integer) function.getArgument(0);
						argument0 = argumentTmp.doubleValue();
					} else {
						argument0 = (Double) function.getArgument(0);			
					}
					// Arguments 1 and 2 must be Strings or null, or the cast throws
					// ClassCastException.
					String argument1 = (String) function.getArgument(1);
					String argument2 = (String) function.getArgument(2);
					Double argument3;
					if (function.getArgument(3) instanceof Float) {
						Float argumentTmp = (Float) function.getArgument(3);
						argument3 = argumentTmp.doubleValue();
					} else if (function.getArgument(3) instanceof Integer) {
						Integer argumentTmp = (Integer) function.getArgument(3);
						argument3 = argumentTmp.doubleValue();
					} else {
						argument3 = (Double) function.getArgument(3);			
					}
					// Argument positions 0 to 3 map in order to the handler's quantity, idWR,
					// idArea and price parameters.
					receivedRequestRegister(
							sender,
							argument0,
							argument1,
							argument2,
							argument3
					);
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
	
	abstract public void receivedRequestRegister(AgentAttribute sender, Double quantity, String idWR, String idArea, Double price);
}
