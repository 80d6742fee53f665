/*
 * Keeps GameState.values in the record store "RMS_GLOBALS" as one record of consecutive ints.
 * saveGlobals deletes the store first so that it holds a single record, then writes every value in
 * array order; loadGlobals reads the first enumerated record back in the same order. Both loop
 * over GameState.values.length, so the array length must match between a save and a later load.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class RmsStorage {
  private static RecordStore store = null;

  static final void saveGlobals() { 
    System.out.println("ukladame");
    String prefsRecordStoreName = "RMS_GLOBALS";
    deleteGlobals();
    
    try {
      store = RecordStore.openRecordStore(prefsRecordStoreName, true);
      
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);

      //------------------------------------
            
      for (int i = 0; i < GameState.values.length; i++) {
        out.writeInt(GameState.values[i]);
      }
            
      //------------------------------------
      
      store.addRecord(bytes.toByteArray(), 0, bytes.toByteArray().length);
      store.closeRecordStore();
    
    } catch (Exception e) {
      // On any failure the partly written store is closed and deleted, so a later load finds
      // nothing and keeps the current values.
      try {
        store.closeRecordStore();
      } catch (Exception ignored) {}
      deleteGlobals();
    } finally {
      if (store != null) {
        try {
          store.closeRecordStore();
        } catch (Exception ignored) {}
      }
    }
  }

  
  static final void loadGlobals() {
    System.out.println("loadujeme");
    String prefsRecordStoreName = "RMS_GLOBALS";
    
    try {
      // With create set to false this fails when nothing has been saved yet, and the empty catch
      // leaves every value unchanged.
      store = RecordStore.openRecordStore(prefsRecordStoreName, false);
      // Only the first record is read; saveGlobals deletes the store before writing, so there is
      // just one.
      int id = store.enumerateRecords(null, null, false).nextRecordId();
      byte[] dataBuffer = store.getRecord(id);

      DataInputStream stream =
          new DataInputStream(new ByteArrayInputStream(dataBuffer));
            
      //------------------------------------
      
      for (int i = 0; i < GameState.values.length; i++) {
        // A record shorter than the array raises an exception partway, leaving the remaining
        // values unchanged.
        GameState.values[i] = stream.readInt();
      }
              
      //------------------------------------
      
      store.closeRecordStore();
      
    } catch (Exception e) {
        
    } finally {
      // The store is closed again here; an error from closing it a second time is ignored.
      if (store != null) {
        try {
          store.closeRecordStore();
        } catch (Exception ignored) {}
      }
    }
  }
  
  private static final void deleteGlobals() {
    String prefsRecordStoreName = "RMS_GLOBALS";
    
    try {
      RecordStore.deleteRecordStore(prefsRecordStoreName);
    } catch (Exception e) {}
  }
}
