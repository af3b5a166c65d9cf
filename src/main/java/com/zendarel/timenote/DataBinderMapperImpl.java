/*
 * Turns inflated layout roots into their typed data-binding classes for this module. A layout
 * resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a small internal id. The
 * root view's tag is then checked against the exact string expected for that layout, and only then
 * is the matching BindingImpl built. InnerLayoutIdLookup maps the other way, from tag string to
 * resource id, and InnerBrLookup turns binding-variable ids into names. The tables and the switch
 * must agree, or a layout returns null or throws.
 */
package com.zendarel.timenote;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zendarel.timenote.databinding.AdapterItemNoteAsrBindingImpl;
import com.zendarel.timenote.databinding.AdapterItemNoteBindingImpl;
import com.zendarel.timenote.databinding.AdapterItemNoteDateBindingImpl;
import com.zendarel.timenote.databinding.AdapterItemNoteEmptyBindingImpl;
import com.zendarel.timenote.databinding.AdapterItemNoteFolderBindingImpl;
import com.zendarel.timenote.databinding.AdapterItemNoteOcrBindingImpl;
import com.zendarel.timenote.databinding.AdapterItemRecycledNoteAiFileBindingImpl;
import com.zendarel.timenote.databinding.AdapterItemRecycledNoteAiVoiceBindingImpl;
import com.zendarel.timenote.databinding.AdapterItemRecycledNoteBindingImpl;
import com.zendarel.timenote.databinding.FragmentDocumentBindingImpl;
import com.zendarel.timenote.databinding.FragmentVoiceNotePreviewBindingImpl;
import com.zendarel.timenote.databinding.FragmentNoteSearchBindingImpl;

import com.zendarel.timenote.databinding.FragmentVoiceShorthandBindingImpl;
import com.zendarel.timenote.databinding.HomeNoteFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the layouts of this module to their generated bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get yields 0 for an absent key. getDataBinder
   * treats 0 as a layout that is not one of this module's, so no layout may use 0.
   */
  public static final int LAYOUT_ADAPTERITEMNOTE = 1;

  public static final int LAYOUT_ADAPTERITEMNOTEASR = 2;

  public static final int LAYOUT_ADAPTERITEMNOTEDATE = 3;

  public static final int LAYOUT_ADAPTERITEMNOTEEMPTY = 4;

  public static final int LAYOUT_ADAPTERITEMNOTEFOLDER = 5;

  public static final int LAYOUT_ADAPTERITEMNOTEOCR = 6;

  public static final int LAYOUT_ADAPTERITEMRECYCLEDNOTE = 7;

  public static final int LAYOUT_ADAPTERITEMRECYCLEDNOTEAIFILE = 8;

  public static final int LAYOUT_ADAPTERITEMRECYCLEDNOTEAIVOICE = 9;

  /**
   * The values are not in declaration order: fragment_note_search is 11 while fragment_document
   * below is 10. Only uniqueness matters, because the values serve as switch case labels, and
   * duplicate constant labels would not compile.
   */
  public static final int LAYOUT_FRAGMENTNOTESEARCH = 11;

  public static final int LAYOUT_FRAGMENTDOCUMENT = 10;

  public static final int LAYOUT_FRAGMENTVOICENOTEPREVIEW = 12;

  public static final int LAYOUT_FRAGMENTVOICESHORTHAND = 13;

  public static final int LAYOUT_HOMENOTEFRAGMENT = 14;

  /**
   * Maps each R.layout id to the internal id above. It is sized for the fourteen entries the
   * static block puts into it.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // The table is filled once when the class loads, before any getDataBinder call can read it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_note, LAYOUT_ADAPTERITEMNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_note_asr, LAYOUT_ADAPTERITEMNOTEASR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_note_date, LAYOUT_ADAPTERITEMNOTEDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_note_empty, LAYOUT_ADAPTERITEMNOTEEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_note_folder, LAYOUT_ADAPTERITEMNOTEFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_note_ocr, LAYOUT_ADAPTERITEMNOTEOCR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_recycled_note, LAYOUT_ADAPTERITEMRECYCLEDNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_recycled_note_ai_file, LAYOUT_ADAPTERITEMRECYCLEDNOTEAIFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_recycled_note_ai_voice, LAYOUT_ADAPTERITEMRECYCLEDNOTEAIVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_note_search, LAYOUT_FRAGMENTNOTESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_document, LAYOUT_FRAGMENTDOCUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voice_note_preview, LAYOUT_FRAGMENTVOICENOTEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voice_shorthand, LAYOUT_FRAGMENTVOICESHORTHAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_note_fragment, LAYOUT_HOMENOTEFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key. That fails the > 0 test and sends an unknown
    // layout straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so a known layout whose root has no tag always fails
      // with a RuntimeException rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string. Any other tag throws IllegalArgumentException
      // naming the received tag, so a root whose tag does not match the claimed layout id is
      // rejected instead of bound.
      switch(localizedLayoutId) {
        case  LAYOUT_ADAPTERITEMNOTE: {
          // equals is called on the constant string. A tag of any type, including a non-String, is
          // therefore compared without a ClassCastException and simply fails the check.
          if ("layout/adapter_item_note_0".equals(tag)) {
            return new AdapterItemNoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_note is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMNOTEASR: {
          if ("layout/adapter_item_note_asr_0".equals(tag)) {
            return new AdapterItemNoteAsrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_note_asr is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMNOTEDATE: {
          if ("layout/adapter_item_note_date_0".equals(tag)) {
            return new AdapterItemNoteDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_note_date is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMNOTEEMPTY: {
          if ("layout/adapter_item_note_empty_0".equals(tag)) {
            return new AdapterItemNoteEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_note_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMNOTEFOLDER: {
          if ("layout/adapter_item_note_folder_0".equals(tag)) {
            return new AdapterItemNoteFolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_note_folder is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMNOTEOCR: {
          if ("layout/adapter_item_note_ocr_0".equals(tag)) {
            return new AdapterItemNoteOcrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_note_ocr is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMRECYCLEDNOTE: {
          if ("layout/adapter_item_recycled_note_0".equals(tag)) {
            return new AdapterItemRecycledNoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_recycled_note is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMRECYCLEDNOTEAIFILE: {
          if ("layout/adapter_item_recycled_note_ai_file_0".equals(tag)) {
            return new AdapterItemRecycledNoteAiFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_recycled_note_ai_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMRECYCLEDNOTEAIVOICE: {
          if ("layout/adapter_item_recycled_note_ai_voice_0".equals(tag)) {
            return new AdapterItemRecycledNoteAiVoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_recycled_note_ai_voice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTESEARCH: {
          if ("layout/fragment_note_search_0".equals(tag)) {
            return new FragmentNoteSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_note_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOCUMENT: {
          if ("layout/fragment_document_0".equals(tag)) {
            return new FragmentDocumentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_document is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOICENOTEPREVIEW: {
          if ("layout/fragment_voice_note_preview_0".equals(tag)) {
            return new FragmentVoiceNotePreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_voice_note_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOICESHORTHAND: {
          if ("layout/fragment_voice_shorthand_0".equals(tag)) {
            return new FragmentVoiceShorthandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_voice_shorthand is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMENOTEFRAGMENT: {
          if ("layout/home_note_fragment_0".equals(tag)) {
            return new HomeNoteFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_note_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP. Every known id either
    // returns a binding or throws above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map holds Integer values, and an unknown tag gives null. That null is turned into 0
    // rather than being unboxed, which would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zendarel.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table from binding-variable id to name. The names at 2 and 3 differ only in letter case and
   * are kept as separate entries.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "note");
      sKeys.put(2, "viewModel");
      sKeys.put(3, "viewmodel");
    }
  }

  /**
   * Tag-to-layout table used by getLayoutId. Each key must equal the tag string tested in the
   * matching case of getDataBinder, or the two methods disagree about the same view.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/adapter_item_note_0", com.zendarel.timenote.R.layout.adapter_item_note);
      sKeys.put("layout/adapter_item_note_asr_0", com.zendarel.timenote.R.layout.adapter_item_note_asr);
      sKeys.put("layout/adapter_item_note_date_0", com.zendarel.timenote.R.layout.adapter_item_note_date);
      sKeys.put("layout/adapter_item_note_empty_0", com.zendarel.timenote.R.layout.adapter_item_note_empty);
      sKeys.put("layout/adapter_item_note_folder_0", com.zendarel.timenote.R.layout.adapter_item_note_folder);
      sKeys.put("layout/adapter_item_note_ocr_0", com.zendarel.timenote.R.layout.adapter_item_note_ocr);
      sKeys.put("layout/adapter_item_recycled_note_0", com.zendarel.timenote.R.layout.adapter_item_recycled_note);
      sKeys.put("layout/adapter_item_recycled_note_ai_file_0", com.zendarel.timenote.R.layout.adapter_item_recycled_note_ai_file);
      sKeys.put("layout/adapter_item_recycled_note_ai_voice_0", com.zendarel.timenote.R.layout.adapter_item_recycled_note_ai_voice);
      sKeys.put("layout/fragment_note_search_0", com.zendarel.timenote.R.layout.fragment_note_search);
      sKeys.put("layout/fragment_document_0", com.zendarel.timenote.R.layout.fragment_document);
      sKeys.put("layout/fragment_voice_note_preview_0", com.zendarel.timenote.R.layout.fragment_voice_note_preview);
      sKeys.put("layout/fragment_voice_shorthand_0", com.zendarel.timenote.R.layout.fragment_voice_shorthand);
      sKeys.put("layout/home_note_fragment_0", com.zendarel.timenote.R.layout.home_note_fragment);
    }
  }
}
