/*
 * Reads an HTML page from a Retrofit response and looks for link elements whose rel contains
 * "canonical". It sets the result LiveData to each such href with its first 23 characters removed.
 * Failures are logged through EventLogger, and an empty body or a page without such a link leaves
 * the result unset.
 */
package app.campaign.ui;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.shared.core.util.EventLogger;

import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CanonicalLinkCallback implements Callback<ResponseBody> {
    public final CampaignViewModel viewModel;
    public final MutableLiveData result;
    public CanonicalLinkCallback(CampaignViewModel viewModel, MutableLiveData result) {
        this.viewModel = viewModel;
        this.result = result;
    }

    @Override
    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
        EventLogger.handleRequestError(viewModel.getApplication());
        t.printStackTrace();
    }

    @Override
    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
        try {
            if (response.body() != null) {
                ResponseBody body = response.body();
                String htmlString = body.string();
                Iterator<Element> links = Jsoup.parse(htmlString).select("link").iterator();
                while (links.hasNext()) {
                    Element element = links.next();
                    String rel = element.attr("rel");
                    if (rel.contains("canonical")) {
                        String href = element.attr("href");
                        // setValue is used directly, so this relies on Retrofit delivering
                        // onResponse on the main thread. When a page has several canonical links,
                        // the last one wins.
                        result.setValue(href.substring(23));
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
