/*
 * Keeps the five-place score table, the player info string and a level as one UTF string in record
 * 1 of a record store. The constructor loads and parses it; SaveGameData writes it back, replacing
 * record 1 or adding it when the store is empty.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class GameDate{
	RecordStore recordStore = null;
	/**
	 * Saved form, e.g. "30/20~10(0!0%::::::<1{".
	 */
	String gameState;			
	String[] GName = new String[]{"A","B","C","D","E"};
	int[] GScore = new int[]{0,0,0,0,0};
	String infostr = "::::::";
	int level;

	GameDate(){
		getGameData();
		restartGame();
	}
	public void getGameData(){								    //Get game date
    	try{
        	recordStore =  RecordStore.openRecordStore("Bowling", true);
        	// A new or empty store leaves gameState null, so the defaults stand.
        	if (recordStore == null || recordStore.getNumRecords() == 0)
				return;
        	byte[] data = recordStore.getRecord(1);
        	ByteArrayInputStream bais = new ByteArrayInputStream(data);
        	DataInputStream dis = new DataInputStream(bais);
        	gameState = dis.readUTF();
        	dis.close();
        	bais.close();
        	recordStore.closeRecordStore();
    	}catch (Exception e){
    	}
    }
    public void restartGame(){
    	// Reads fields between '/', '~', '(', '!', '%', '<' and '{' in that order; a malformed
    	// string stops at the first failing field and keeps those already parsed.
    	if (gameState != null && !gameState.equals("")){
       	try{
           	GScore[0] = Integer.parseInt(gameState.substring(0, gameState.indexOf('/')));
           	GScore[1] = Integer.parseInt(gameState.substring(gameState.indexOf('/')+1, gameState.indexOf('~')));
           	GScore[2] = Integer.parseInt(gameState.substring(gameState.indexOf('~')+1, gameState.indexOf('(')));
           	GScore[3] = Integer.parseInt(gameState.substring(gameState.indexOf('(')+1, gameState.indexOf('!')));
           	GScore[4] = Integer.parseInt(gameState.substring(gameState.indexOf('!')+1, gameState.indexOf('%')));
           	// Because of the first-match searches, infostr may hold neither '<' nor '{'.
           	infostr = gameState.substring(gameState.indexOf('%') + 1, gameState.indexOf('<'));
           	level = Integer.parseInt(gameState.substring(gameState.indexOf('<')+1, gameState.indexOf('{')));
      	}catch (Exception e){
       	}
    	}
    }
    public void SaveGameData(){								    //Save game date	
    	try{
        	recordStore =  RecordStore.openRecordStore("Bowling", true);
        	String tempInfo;
        	DataOutputStream das;
        	try{
          		// Same field order that restartGame reads.
          		tempInfo = ""+GScore[0]+"/"
	        			 +GScore[1]+"~"
						 +GScore[2]+"("
						 +GScore[3]+"!"
						 +GScore[4]+"%"
						 +infostr+"<"
						 +level+"{";
            	ByteArrayOutputStream baos = new ByteArrayOutputStream();
            	das = new DataOutputStream(baos);
            	das.writeUTF(tempInfo);
            	byte[] data = baos.toByteArray();
            	if (recordStore != null && recordStore.getNumRecords() != 0)
                	recordStore.setRecord(1, data, 0, data.length);
            	else
                	recordStore.addRecord(data, 0, data.length);
            	das.close();
            	baos.close();
            	recordStore.closeRecordStore();
        	}catch (IOException ioe){
            	// Stream errors become a RecordStoreException that the outer catch drops; a failed
            	// save leaves the in-memory values as they were.
            	throw new RecordStoreException();
        	}
		}catch (RecordStoreException rse){
    	}
    }
}
