package es.nordefen.iiia.avi.amwater.mrktfacilit;

import es.nordefen.iiia.avi.amwater.performance.AbstractMrktFacilitRegistrationProtocolScenePerf;
import es.nordefen.iiia.avi.amwater.performance.Ontology;
import es.nordefen.iiia.avi.amwater.performance.TWRRegister;
import es.nordefen.iiia.avi.amwater.performance.TWRights;
import es.nordefen.iiia.avi.amwater.performance.WRights;
import es.nordefen.iiia.avi.amwater.util.WaitVW;
import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.ameli.content.SceneMessage;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Registration scene. It checks each request against the agent's water rights, stores a register
 * and forwards it to the Waiting scene.
 */
public class MrktFacilitRegistrationProtocolScenePerf extends AbstractMrktFacilitRegistrationProtocolScenePerf
{
	public void launched()
	{
		FunctionInstance sayContent = Ontology.buildStart();
		say("inform", "Seller", sayContent);
	}
	
	public void said(SceneMessage message)
	{
		String currentState = getStatus().getState();
		if("END".equals(currentState))
		{
			exit();
		}
		else if("W0".equals(currentState))
		{
		}
		else
		{
			throw new IllegalStateException("The agent has entered"
					+ " in an unexpected state.");
		}
	}

	@Override
	public void receivedRequestRegister(AgentAttribute sender, Double quantity, 
		String idWR, String idArea, Double price) 
	{
		int actionToDo;

		// Comprobación de que el Derecho de Agua está en el centro
		actionToDo = 2;
		// actionToDo defaults to the failure branch and switches to 1 only when getWRights finds
		// the right.
		WRights wr = ((MrktFacilitAgent)myAgent).getWRights(idWR, idArea);
		if (wr!= null){
			actionToDo = 1;
			// A quantity of 0 means the whole quantity of the right. quantity is a Double, so a
			// null value throws NullPointerException on unboxing.
			if (quantity == 0){
				quantity = wr.getQuantity();
			}
		}

		switch(actionToDo)
		{
			case 1:
			{
				Calendar calendario = Calendar.getInstance(); //obtiene fecha y hora  
				Integer anio = calendario.get(Calendar.YEAR);  
				// The parts are not padded, and the register's number in the list ends the id. For
				// the first register on 5 March at 14:07:09, the id ends "/3/5/14/7/9/0".
				Integer mes = calendario.get(Calendar.MONTH) + 1;  
				Integer dia = calendario.get(Calendar.DAY_OF_MONTH); 
				Integer hora = calendario.get(Calendar.HOUR_OF_DAY);
				Integer minutos = calendario.get(Calendar.MINUTE);
				Integer segundos = calendario.get(Calendar.SECOND);

				//Guarda el registro y los derechos de agua
				String idRegister = "#" + anio.toString() + "/" + mes.toString() + "/" + dia.toString() 
					+ "/" + hora.toString() + "/" + minutos.toString() + "/" + segundos.toString() + "/"
					+ ((MrktFacilitAgent)myAgent).getTwrrList().size();
				TWRights twr = new TWRights(idRegister, quantity, wr);
				TWRRegister newRegister = new TWRRegister(idRegister, price, twr);
				((MrktFacilitAgent)myAgent).getTwrrList().add(newRegister);
				String sayContent;
				
				//Envía el mensaje de confirmación de registro
				sayContent = "Registration valid! Identifier: " + idRegister;
				say("agree", sender, sayContent);

				//Envía el derecho registrado a la otra escena
				TWRRegister sayContent2 = newRegister;
				TWRights twrToSay = sayContent2.getTwr();
				List<Object> listSayContent = new ArrayList<Object>();
				listSayContent.add(twrToSay);
				// The register is forwarded only while a WaitAndInfo performance is stored as the
				// waiting performance. Registers made before it is set, or after it is cleared, are
				// not sent.
				if(((MrktFacilitAgent)myAgent).getWaitingPerformance() != null)
					((MrktFacilitWaitAndInfoProtocolScenePerf)((MrktFacilitAgent)myAgent).getWaitingPerformance()).toSay("newRegister", listSayContent);


				//Decide si continua registrando o cierra la escena
				if(!WaitVW.isWaitVW && ((MrktFacilitAgent)myAgent).getTwrrList().size() >= 
						((MrktFacilitAgent)myAgent).numRegisters)
				{
					FunctionInstance sayContent3 = Ontology.buildClose();
					say("inform", "Seller", sayContent3);
					exit();
				}


				else if(WaitVW.isWaitVW && !MrktFacilitAgent.auctionOpened)
				{
					stayAndGo();
				}
			}
			break;
			case 2:
			{
				// For an unknown right, the sender gets a failure reply and nothing is stored.
				String sayContent = "Registration NOT valid! Unknown Water Right.";
				say("failure", sender, sayContent);
			}
			break;

			default:
			{
				throw new IllegalStateException("Undefined agent action.");
			}
		}
	}
}
