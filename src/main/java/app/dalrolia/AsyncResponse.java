package app.dalrolia;

/** Told by Downloadimages each time one of its images is done, with how many are done so far. */
public interface AsyncResponse {

    void processImageDownloadFinish(int count);
}
