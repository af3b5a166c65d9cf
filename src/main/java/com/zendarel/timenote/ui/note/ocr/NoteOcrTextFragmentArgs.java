/*
 * Holds the two navigation arguments of NoteOcrTextFragment, both required non-null strings under
 * the keys "text" and "source". Instances come from a Bundle, a SavedStateHandle or the Builder,
 * and convert back to either form; reading fails with IllegalArgumentException when a key is
 * missing or null. Values live in one HashMap, and equals and hashCode compare key presence and
 * values so two args built from the same strings match.
 */
package com.zendarel.timenote.ui.note.ocr;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class NoteOcrTextFragmentArgs implements NavArgs {
   /**
    * Keys are "text" and "source"; the getters cast their values to String.
    */
   public final HashMap arguments;

   /**
    * Used by the two factory methods, which fill the map only after each key passes its checks.
    */
   private NoteOcrTextFragmentArgs() {
      this.arguments = new HashMap();
   }

   /**
    * Copies the entries into a new map, so later changes to the passed map, such as further
    * Builder calls, do not reach this object; no keys are checked here.
    */
   public NoteOcrTextFragmentArgs(HashMap argumentsMap) {
      this.arguments = new HashMap();
      this.arguments.putAll(argumentsMap);
   }

   @NonNull
   public static NoteOcrTextFragmentArgs fromBundle(@NonNull Bundle bundle) {
      NoteOcrTextFragmentArgs args = new NoteOcrTextFragmentArgs();
      // Set before reading so values in the bundle are loaded with this class's loader.
      bundle.setClassLoader(NoteOcrTextFragmentArgs.class.getClassLoader());
      // "text" is checked before "source", so a bundle missing both reports the "text" error.
      if (bundle.containsKey("text")) {
         String text = bundle.getString("text");
         if (text != null) {
            args.arguments.put("text", text);
         } else {
            throw new IllegalArgumentException("Argument \"text\" is marked as non-null but was passed a null value.");
         }
      } else {
         throw new IllegalArgumentException("Required argument \"text\" is missing and does not have an android:defaultValue");
      }

      if (bundle.containsKey("source")) {
         String source = bundle.getString("source");
         if (source != null) {
            args.arguments.put("source", source);
         } else {
            throw new IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.");
         }
      } else {
         throw new IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue");
      }

      return args;
   }

   @NonNull
   public static NoteOcrTextFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
      NoteOcrTextFragmentArgs args = new NoteOcrTextFragmentArgs();
      if (savedStateHandle.contains("text")) {
         // The cast throws ClassCastException if a non-String value was stored under "text".
         String text = (String)savedStateHandle.get("text");
         if (text != null) {
            args.arguments.put("text", text);
         } else {
            throw new IllegalArgumentException("Argument \"text\" is marked as non-null but was passed a null value.");
         }
      } else {
         throw new IllegalArgumentException("Required argument \"text\" is missing and does not have an android:defaultValue");
      }

      if (savedStateHandle.contains("source")) {
         String source = (String)savedStateHandle.get("source");
         if (source != null) {
            args.arguments.put("source", source);
         } else {
            throw new IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.");
         }
      } else {
         throw new IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue");
      }

      return args;
   }

   @Override
   public boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (object != null && this.getClass() == object.getClass()) {
         NoteOcrTextFragmentArgs that = (NoteOcrTextFragmentArgs)object;
         // A key present on one side only makes the objects unequal even if both getters would
         // return null.
         if (this.arguments.containsKey("text") != that.arguments.containsKey("text")) {
            return false;
         } else if (this.getText() != null) {
            if (!this.getText().equals(that.getText())) {
               return false;
            }
         } else if (that.getText() != null) {
            return false;
         }

         if (this.arguments.containsKey("source") != that.arguments.containsKey("source")) {
            return false;
         } else if (this.getSource() != null) {
            // With text matched, the result rests on source alone.
            return this.getSource().equals(that.getSource());
         } else if (that.getSource() != null) {
            return false;
         } else {
            return true;
         }
      } else {
         return false;
      }
   }

   @NonNull
   public String getSource() {
      return (String)this.arguments.get("source");
   }

   @NonNull
   public String getText() {
      return (String)this.arguments.get("text");
   }

   @Override
   public int hashCode() {
      int result;
      // A missing or null value counts as 0.
      if (this.getText() != null) {
         result = this.getText().hashCode();
      } else {
         result = 0;
      }

      // Example: text hash 1, source hash 2 gives (1 + 31) * 31 + 2 = 994; with both null the
      // result is 961. int overflow wraps silently.
      result = (result + 31) * 31;
      int sourceHash = 0;
      if (this.getSource() != null) {
         sourceHash = this.getSource().hashCode();
      }

      return result + sourceHash;
   }

   @NonNull
   public Bundle toBundle() {
      Bundle bundle = new Bundle();
      // Only keys present in the map are written, so args from a valid source round-trip through
      // fromBundle.
      if (this.arguments.containsKey("text")) {
         bundle.putString("text", (String)this.arguments.get("text"));
      }

      if (this.arguments.containsKey("source")) {
         bundle.putString("source", (String)this.arguments.get("source"));
      }

      return bundle;
   }

   @NonNull
   public SavedStateHandle toSavedStateHandle() {
      SavedStateHandle savedStateHandle = new SavedStateHandle();
      // Mirrors toBundle but into a new SavedStateHandle, readable by fromSavedStateHandle.
      if (this.arguments.containsKey("text")) {
         savedStateHandle.set("text", (String)this.arguments.get("text"));
      }

      if (this.arguments.containsKey("source")) {
         savedStateHandle.set("source", (String)this.arguments.get("source"));
      }

      return savedStateHandle;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("NoteOcrTextFragmentArgs{text=");
      builder.append(this.getText());
      builder.append(", source=");
      builder.append(this.getSource());
      builder.append("}");
      return builder.toString();
   }

   /**
    * Mutable holder for building or altering args; each setter rejects null.
    */
   public static final class Builder {
      public final HashMap arguments;

      public Builder(@NonNull NoteOcrTextFragmentArgs original) {
         this.arguments = new HashMap();
         // Starts from a copy of the original's entries, so edits here leave the original
         // unchanged.
         this.arguments.putAll(original.arguments);
      }

      public Builder(@NonNull String text, @NonNull String source) {
         this.arguments = new HashMap();
         // text is checked first; a null text throws before source is looked at.
         if (text != null) {
            this.arguments.put("text", text);
            if (source != null) {
               this.arguments.put("source", source);
            } else {
               throw new IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.");
            }
         } else {
            throw new IllegalArgumentException("Argument \"text\" is marked as non-null but was passed a null value.");
         }
      }

      @NonNull
      public NoteOcrTextFragmentArgs build() {
         // The constructor copies the map, so setters called after build do not change the built
         // args.
         return new NoteOcrTextFragmentArgs(this.arguments);
      }

      @NonNull
      public String getSource() {
         return (String)this.arguments.get("source");
      }

      @NonNull
      public String getText() {
         return (String)this.arguments.get("text");
      }

      @NonNull
      public NoteOcrTextFragmentArgs.Builder setSource(@NonNull String source) {
         if (source != null) {
            this.arguments.put("source", source);
            return this;
         } else {
            throw new IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.");
         }
      }

      @NonNull
      public NoteOcrTextFragmentArgs.Builder setText(@NonNull String text) {
         if (text != null) {
            this.arguments.put("text", text);
            return this;
         } else {
            throw new IllegalArgumentException("Argument \"text\" is marked as non-null but was passed a null value.");
         }
      }
   }
}
